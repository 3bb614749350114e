package com.obtalin.ravenesslibrary.gestionapp;

/**
 * Shows interstitials for GestionApp.
 */
public class GestionPub {

    private final GestionApp gestionApp;

    GestionPub(GestionApp gestionApp) {
        this.gestionApp = gestionApp;
    }

    /** Shows an interstitial if ads are not removed and the mediation has one loaded. */
    public void showInterViaAddAction() {
        if (!gestionApp.isAdsRemoved && gestionApp.mediation != null) {
            gestionApp.mediation.showInter();
        }
    }
}
