/*
 * Builds a request URL from the base link, an API name, the package name and the identifiant, then
 * makes a blocking GET and returns the body as text for Gson to turn into a ParamGestionApp.
 * Failures come out as exceptions, which the caller catches.
 */
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

import com.google.gson.Gson;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Access to the app-management API: linkApiGestionApp + "param/<package>/<identifiant>" answers
 * the app's ParamGestionApp as JSON. Calls block: make them off the main thread.
 */
public class WsApiBase {

    protected Context mContext;
    protected String identifiant;
    protected String linkApiGestionApp;

    public WsApiBase(Context context, String identifiant, String linkApiGestionApp) {
        this.mContext = context;
        this.identifiant = identifiant;
        this.linkApiGestionApp = linkApiGestionApp;
    }

    public ParamGestionApp getParamGestionApp() throws Exception {
        return new Gson().fromJson(get("param"), ParamGestionApp.class);
    }

    private String get(String api) throws Exception {
        // Only the slashes between the parts are added, so linkApiGestionApp must end with its own
        // separator: with api param, package p and identifiant i, the URL ends in param/p/i.
        String url = linkApiGestionApp + api + "/" + mContext.getPackageName() + "/" + identifiant;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                throw new ExceptionBase("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }
}
