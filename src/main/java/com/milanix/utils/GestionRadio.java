/*
 * Tracks the radio player's state as a numeric code, toggles likes, and holds back parameter
 * loading until the cookie message has been handled. If stored params say the cookie message was
 * never acknowledged, the constructor builds an IncludeCookieMessage and calls canLoadParam only
 * from its callbacks. Otherwise it calls canLoadParam at once. Toggling a like flips the radio's
 * flag locally and then sends the matching add or remove request on a background AsyncTask.
 */
package com.milanix.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.milanix.objet.JsonData;
import com.milanix.russif.MainActivity;
import com.jalretor.radiolib.IncludeCookieMessage;
import com.jalretor.radiolib.objet.UneRadio;

public class GestionRadio {

    /**
     * These command names are passed as the first argument to cmdToApi to choose which API call it
     * makes.
     */
    private static final String CMD_ADD_LIKE = "CMD_ADD_LIKE";
    private static final String CMD_REMOVE_LIKE = "CMD_REMOVE_LIKE";
    public WsApi api;
    Bundle savedInstanceState;
    private MainActivity mainActivity;
    private OnGestionRadioListener onGestionRadioListener = null;
    /**
     * Starts at 2, the stop code listed below.
     */
    private int etatCourantRadio = 2;
    private boolean initPubFlurryEtc = false;
    private String CODE_PAYS = "";
    private Application app;
    IncludeCookieMessage icm;


    public GestionRadio(OnGestionRadioListener onGestionRadioListener, final MainActivity mainActivity, Bundle savedInstanceState, String codePays, WsApi api, JsonData data, Activity activity, Application app, RelativeLayout cookie_message_include, Drawable logo, String nomApp) {
        this.onGestionRadioListener = onGestionRadioListener;
        this.mainActivity = mainActivity;
        this.savedInstanceState = savedInstanceState;
        this.api = api;
        this.app = app;
        this.CODE_PAYS = codePays;

        // In the else branch canLoadParam runs inside the constructor, so the listener must be
        // ready to handle it before GestionRadio is built.
        if (!mainActivity.myBddParam.isCookieMessageDone()) {
            icm = new IncludeCookieMessage(activity, cookie_message_include, this.api, mainActivity.mf.getDefautRegular(), logo, nomApp, "5", data.PARAMETRES.getDELAI_MAX_INTER(), codePays);
            icm.setOnEventListenerCall(new IncludeCookieMessage.onEventReceived() {
                @Override
                public void hasCguToDisplay() {
                    // Both callbacks record the flag before notifying, so canLoadParam can already
                    // rely on hasCguToDisplay.
                    hasCguToDisplay = true;
                    GestionRadio.this.onGestionRadioListener.canLoadParam();
                }

                @Override
                public void hasNotCguToDisplay() {
                    hasCguToDisplay = false;
                    GestionRadio.this.onGestionRadioListener.canLoadParam();
                }

                @Override
                public void onBtNextPushed() {
                    if (mainActivity.gestionApp != null && mainActivity.gestionApp.gestionPub != null) {
                        mainActivity.gestionApp.gestionPub.showInterViaAddAction();
                    }
                    Log.i("DEBUG", "click bt next");
                    // Storing the acknowledgement makes the next launch skip the cookie message
                    // and call canLoadParam directly.
                    mainActivity.myBddParam.setCookieMessage();
                }
            });
        } else {
            this.onGestionRadioListener.canLoadParam();
        }

    }


    public void setEtatCourant(int etat) {
        etatCourantRadio = etat;
    }

    public int getEtatCourant() {
        return (etatCourantRadio);
    }

    boolean hasCguToDisplay = false;

    // player states: 0 play, 1 buffering, 2 stop, 3 error
    public void setStop() {
        setEtatCourant(2);
    }

    public void setBuffering(UneRadio radio) {
        // Saves the radio id as the current position in stored params. A null radio leaves the
        // stored position untouched.
        if (radio != null)
            mainActivity.myBddParam.setPosition(radio.getId());
        setEtatCourant(1);
    }

    public void setPlay() {
        setEtatCourant(0);
    }

    public void setPlayForce() {
        // icm exists only when the cookie message was built, so forcing playback closes that
        // message if it is showing.
        if (icm != null) {
            icm.close();
        }
        setEtatCourant(0);
    }

    public void setError() {
        setEtatCourant(3);
    }

    /**
     * The local flag is flipped before the request is sent and stays flipped whatever the
     * request's outcome.
     */
    public void setLikeRevert(UneRadio radio) {

        if (radio.isLiked()) {
            radio.setLiked(false);
            new cmdToApi().execute(CMD_REMOVE_LIKE, String.valueOf(radio.getId()));
        } else {
            radio.setLiked(true);
            new cmdToApi().execute(CMD_ADD_LIKE, String.valueOf(radio.getId()));
        }

    }

    public void addAction() {
        if (mainActivity.gestionApp != null) {
            mainActivity.gestionApp.addAction();
        }
    }

    /**
     * params[0] is the command and params[1] is the radio id. An unrecognized command does
     * nothing, and exceptions are only printed.
     */
    private class cmdToApi extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                if (params[0].equals(CMD_ADD_LIKE)) {
                    api.AddLike(params[1]);
                } else if (params[0].equals(CMD_REMOVE_LIKE)) {
                    api.RemoveLike(params[1]);
                }

            } catch (Exception err) {
                err.printStackTrace();
            }
            return "";
        }
    }

    public interface OnGestionRadioListener {
        void canLoadParam();
    }
}
