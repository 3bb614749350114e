package com.obtalin.ravenesslibrary.gestionapp.objet;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters sent by the app-management API (field names as in its JSON). A new instance holds
 * the defaults used before any are received: no ads removal offered, no banner under the list,
 * no ad network, no consent asked, no minimum version.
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

    public String FACEBOOK_BANNER_ID = "";
    public String FACEBOOK_INTER_ID = "";
    public String FACEBOOK_NATIVE_ID = "";
    public boolean FACEBOOK_INTER_AT_LAUNCH = false;

    public String OGURY_INTER_ID = "";

    /** An interstitial is shown every NB_ACTIONS_INTER user actions. */
    public int NB_ACTIONS_INTER = 5;
    /** The number of content rows between two native ad rows. */
    public int NATIVE_INTERVAL = 10;
    /** Shown in the native bar when no network gives a native ad. */
    public List<AutoPromo> AUTOPROMO = new ArrayList<>();

    /** Consent to ads is asked. */
    public boolean GRPD_ENABLED = false;
    /** A lower versionCode must update the app before using it. */
    public int VERSION_MIN = 0;

    public ParamGestionApp() {
    }
}
