package com.obtalin.ravenesslibrary.gestionapp.objet;

/**
 * A self-promotion entry of the app-management API: what the ad cell shows, and the link a tap opens.
 */
public class AutoPromo {

    public String TITRE = "";
    public String DESCRIPTION = "";
    public String URL_ICON = "";
    public String BOUTON = "";
    public String LIEN = "";
}
