/*
 * Radio API client built on WsApiBase. It builds request URLs from a base path, the device id, the
 * country code, the UI language and the page number, issues GETs through the inherited _gh helper,
 * and parses list responses into JsonData with Gson.
 */
package com.milanix.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.milanix.objet.JsonData;
import com.milanix.russif.R;
import com.jalretor.radiolib.utils.WsApiBase;

import java.util.HashMap;

public class WsApi extends WsApiBase {
    public static final String URL_BASE = "http://api.streamhub.example/radio/api/";

    public WsApi(Context context, String typeRadios, String deviceId) {
            super(context, typeRadios, URL_BASE, context.getString(R.string.not_internet), context.getString(R.string.network_error), deviceId);
    }

    /**
     * Static so MyBddParam can serialize the radio list without an API instance.
     */
    public static String ListeRadioToJson(JsonData radios) {
        Gson gson = new Gson();
        return (gson.toJson(radios));
    }

    public void AddLike(String IdRadio) throws Exception {
        // The response is ignored and any exception goes straight to the caller.
        String url = URL_BASE+"like/add/ANDROID/"+IdRadio+"/"+ deviceId;
        _gh.get(url);
    }

    public void RemoveLike(String IdRadio) throws Exception {
        String url = URL_BASE+"like/remove/ANDROID/"+IdRadio+"/"+ deviceId;
        _gh.get(url);
    }

    public JsonData GetListRadio(String codePays, String page, String search, int idFiltreCat) throws Exception {
        // The timeout is set on the shared helper, so it stays in effect for later requests,
        // including like calls.
        _gh.timeout = 15000;
        try {
            String url;
            // A TYPE_RADIOS of "CATEGORIE" selects the category endpoint. Any other value uses the
            // colors list endpoint.
            if (TYPE_RADIOS.equals("CATEGORIE")) {
                //URL POUR LES CATEGORIES
                url = URL_BASE+"list_cat/ANDROID/"+ deviceId+"/"+codePays+"/"+cContext.getResources().getConfiguration().locale.getLanguage()+"/"+page;
            } else {
                url = URL_BASE+"list_colors_v2/ANDROID/"+ deviceId+"/"+codePays+"/"+cContext.getResources().getConfiguration().locale.getLanguage()+"/"+page;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("withM3U8", "1");

            // The search parameter is always sent, even when it is empty.
            params.put("search", search);

            // Only positive category ids are sent. Zero or a negative id means no filter.
            if (idFiltreCat > 0) {
                params.put("filtreCat", String.valueOf(idFiltreCat));
            }

            String res = _gh.get(url, params);

            Gson gson = new Gson();
            JsonData data = gson.fromJson(res, JsonData.class);
            // Gson returns null for an empty body, which is treated as a failure.
            if (data == null) {
                throw new Exception("empty answer");
            }

            return (data);
        } catch (Exception err) {
            // Every failure, including an empty answer, is logged and rethrown as one localized
            // message, which WrapperRadios passes to OnError.
            err.printStackTrace();
            Log.e("ERROR", String.valueOf(err.getMessage()));
            throw new Exception(cContext.getString(R.string.echec_r_cup_ration_de_la_liste_des_radios));
        }
    }

}
