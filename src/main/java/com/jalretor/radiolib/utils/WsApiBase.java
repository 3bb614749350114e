package com.jalretor.radiolib.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jalretor.radiolib.objet.Categories;
import com.jalretor.radiolib.objet.CookieMessage;

import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * Base of the radio API client: keeps the settings given by the app and fetches what the library
 * itself needs (categories, cookie message). Both fetches block, so they run off the main thread.
 */
public class WsApiBase {

    protected Context cContext;
    protected String TYPE_RADIOS;
    protected String urlBase;
    protected String msgNoInternet;
    protected String msgNetworkError;
    protected String deviceId;
    protected HttpHelper _gh = new HttpHelper();

    public WsApiBase(Context context, String typeRadios, String urlBase, String msgNoInternet, String msgNetworkError, String deviceId) {
        this.cContext = context;
        this.TYPE_RADIOS = typeRadios;
        this.urlBase = urlBase;
        this.msgNoInternet = msgNoInternet;
        this.msgNetworkError = msgNetworkError;
        this.deviceId = deviceId;
    }

    public HttpHelper getHttpHelper() {
        return _gh;
    }

    public CookieMessage getCookie(String codePays) throws Exception {
        return fetch(urlBase + "cookie_message/ANDROID/" + codePays + "/" + getLang(), CookieMessage.class);
    }

    public Categories getCategories(String codePays) throws Exception {
        return fetch(urlBase + "list_categories/ANDROID/" + deviceId + "/" + codePays + "/" + getLang(), Categories.class);
    }

    private String getLang() {
        return cContext.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Any failure, an empty answer included, throws with one of the app's messages: no internet
     * when the host can't be reached, network error otherwise.
     */
    private <T> T fetch(String url, Class<T> type) throws Exception {
        T res;
        try {
            res = new Gson().fromJson(_gh.get(url), type);
        } catch (UnknownHostException | ConnectException e) {
            throw new Exception(msgNoInternet, e);
        } catch (Exception e) {
            throw new Exception(msgNetworkError, e);
        }
        if (res == null) {
            throw new Exception(msgNetworkError);
        }
        return res;
    }
}
