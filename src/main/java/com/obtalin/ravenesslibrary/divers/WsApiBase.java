package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

/**
 * Access to the app-management API: the device identifier and the API link. Ad holders receive
 * one; no request is made through it here.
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
}
