package com.obtalin.ravenesslibrary.gestionapp.objet;

/**
 * Parameters sent by the app-management API (field names as in its JSON). A new instance holds
 * the defaults used before any are received: no ads removal offered, no banner under the list,
 * AdinCube off.
 */
public class ParamGestionApp {

    public boolean REMOVE_ADS = false;
    public boolean BANNER_SOUS_LIST = false;

    public String ADINCUBE_APP_KEY = "";
    public boolean ADINCUBE_GRPD = false;
    public boolean ADINCUBE_INTER_AT_LAUNCH = false;
    public boolean ADINCUBE_BANNER_ENABLED = false;
    public boolean ADINCUBE_INTER_ENABLED = false;
    public boolean ADINCUBE_NATIVE_ENABLED = false;
    public int ADINCUBE_MAX_NATIVE = 0;

    public ParamGestionApp() {
    }
}
