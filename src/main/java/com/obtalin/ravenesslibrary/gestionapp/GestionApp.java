package com.obtalin.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.mediation.Mediation;
import com.obtalin.ravenesslibrary.gestionapp.mediation.MyAdInCube;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

/**
 * App management: hands the stored parameters to the app, runs the ad mediation (AdinCube,
 * configured by those parameters) and shows interstitials on user actions. No request to the
 * app-management API is made here, so the parameters are those kept in BddParam (defaults on a
 * first launch).
 */
public class GestionApp {

    public interface onEventGestionApp {
        void showRating();

        void displayBtSettingGrpd(boolean displayed);

        void onNativeReceived(ObjRecyclerView objRecyclerView);

        void onParamReceived(ParamGestionApp paramGestionApp);
    }

    /** The launch at which the rating is asked, unless it was already given. */
    static final int NB_LAUNCH_RATING = 3;

    public int placementAdChoiceAdmob = 0;
    public GestionPub gestionPub;

    private final Activity activity;
    private final int[] idAds;
    private final BddParam bddParam;
    private final onEventGestionApp listener;
    boolean isAdsRemoved;
    Mediation mediation = null;


    /**
     * identifiant, option, linkApiGestionApp, mf and optionClass are taken as the app passes them;
     * nothing here reads them, since no request to the app-management API is made.
     */
    public GestionApp(Activity activity, int idAdBottom, int idAdMiddle, int idAdTop, String identifiant,
                      boolean option, String linkApiGestionApp, BddParam bddParam, MyFonts mf,
                      onEventGestionApp listener, boolean isAdsRemoved, Class<?> optionClass) {
        this.activity = activity;
        this.idAds = new int[]{idAdBottom, idAdMiddle, idAdTop};
        this.bddParam = bddParam;
        this.listener = listener;
        this.isAdsRemoved = isAdsRemoved;
        this.gestionPub = new GestionPub(this);
    }

    /** Forced update and consent pages are not handled here yet: nothing to set up. */
    public void initForceUpdate(int layoutIdUpdate, int iconRes, String appName, int idRgpdPage1, int idRgpdPage2) {
    }

    /**
     * Starts the mediation (unless ads are removed) with the stored parameters, then tells the
     * listener, on the main looper, the parameters and whether the consent settings button shows,
     * and asks for the rating at the NB_LAUNCH_RATING-th launch if none is recorded.
     */
    public void run() {
        final ParamGestionApp param = getParamGestionApp();
        bddParam.addNbLaunchWithoutClick();
        if (!isAdsRemoved) {
            mediation = new MyAdInCube(activity, param, bddParam, new MyAdInCube.OnEventGrpd() {
                @Override
                public void onValidation(boolean isAccepted) {
                    // MyAdInCube stores the choice itself.
                }
            });
            mediation.onEvent = onEventMediation;
            mediation.requestInter();
            mediation.launchBanner((LinearLayout) activity.findViewById(idAds[0]));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onParamReceived(param);
                listener.displayBtSettingGrpd(param.ADINCUBE_GRPD);
                if (bddParam.getNbLaunch() == NB_LAUNCH_RATING && !bddParam.isRatingDone()) {
                    listener.showRating();
                }
            }
        });
    }

    /** Consent pages are not handled here: the consent prompt belongs to the ad SDK. */
    public void checkRgpd(boolean force) {
        Log.i("MY_DEBUG", "GestionApp.checkRgpd force=" + force);
    }

    public ParamGestionApp getParamGestionApp() {
        return bddParam.getParamGestionApp();
    }

    /** Ads were bought off: no more interstitials, and the banners are taken away. */
    public void setAdsRemoved() {
        isAdsRemoved = true;
        for (int id : idAds) {
            ((LinearLayout) activity.findViewById(id)).removeAllViews();
        }
    }

    /** A user action: shows an interstitial if one is loaded. */
    public void addAction() {
        gestionPub.showInterViaAddAction();
    }

    private final Mediation.OnEvent onEventMediation = new Mediation.OnEvent() {
        @Override
        public void onBannerError() {
        }

        @Override
        public void onClickBanner() {
            bddParam.resetNbLaunchWithoutClick();
        }

        @Override
        public void onInterLoaded() {
        }

        @Override
        public void onInterDisplayedAtLaunch() {
        }

        @Override
        public void onInterDisplayed() {
        }

        @Override
        public void onInterError() {
        }

        @Override
        public void onClickInter() {
            bddParam.resetNbLaunchWithoutClick();
        }

        @Override
        public void onNativeError(String error) {
        }

        @Override
        public void onClickNative() {
            bddParam.resetNbLaunchWithoutClick();
        }
    };
}
