package com.obtalin.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.R;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.mediation.GestionPub;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

/**
 * App management: fetches the parameters from the app-management API (the stored ones when it
 * can't be reached) and hands them to the app, covers the app when its version is below the
 * minimum, asks consent to ads on the pages given by initForceUpdate, runs the ad networks through
 * GestionPub and shows an interstitial every NB_ACTIONS_INTER user actions.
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
    /** Null until the parameters are received, and when ads are removed. */
    public GestionPub gestionPub = null;

    private final Activity activity;
    private final int[] idAds;
    private final BddParam bddParam;
    private final onEventGestionApp listener;
    private final WsApiBase wsApiBase;
    private boolean isAdsRemoved;
    private ParamGestionApp param;
    private int nbActions = 0;
    private int idUpdate, iconRes;
    private String appName;
    private View rgpdPage1, rgpdPage2;


    /** option, mf and optionClass are taken as the app passes them; nothing here reads them. */
    public GestionApp(Activity activity, int idAdBottom, int idAdMiddle, int idAdTop, String identifiant,
                      boolean option, String linkApiGestionApp, BddParam bddParam, MyFonts mf,
                      onEventGestionApp listener, boolean isAdsRemoved, Class<?> optionClass) {
        this.activity = activity;
        this.idAds = new int[]{idAdBottom, idAdMiddle, idAdTop};
        this.bddParam = bddParam;
        this.listener = listener;
        this.isAdsRemoved = isAdsRemoved;
        this.param = bddParam.getParamGestionApp();
        this.wsApiBase = new WsApiBase(activity, identifiant, linkApiGestionApp);
    }

    /** The containers of the update page and of the two consent pages, which are filled here. */
    public void initForceUpdate(int layoutIdUpdate, int iconRes, String appName, int idRgpdPage1, int idRgpdPage2) {
        this.idUpdate = layoutIdUpdate;
        this.iconRes = iconRes;
        this.appName = appName;
        rgpdPage1 = activity.getLayoutInflater().inflate(R.layout.include_rgpd_page_1, (ViewGroup) activity.findViewById(idRgpdPage1));
        rgpdPage2 = activity.getLayoutInflater().inflate(R.layout.include_rgpd_page_2, (ViewGroup) activity.findViewById(idRgpdPage2));
        rgpdPage1.findViewById(R.id.bt_grpd_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgpdPage1.setVisibility(View.GONE);
                rgpdPage2.setVisibility(View.VISIBLE);
            }
        });
        rgpdPage1.findViewById(R.id.bt_grpd_accept).setOnClickListener(onGrpdChoice);
        rgpdPage2.findViewById(R.id.bt_grpd_accept).setOnClickListener(onGrpdChoice);
        rgpdPage2.findViewById(R.id.bt_grpd_refuse).setOnClickListener(onGrpdChoice);
    }

    private final View.OnClickListener onGrpdChoice = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean accepted = v.getId() == R.id.bt_grpd_accept;
            rgpdPage1.setVisibility(View.GONE);
            rgpdPage2.setVisibility(View.GONE);
            bddParam.setGrpdAccepted(accepted);
            if (gestionPub != null) {
                gestionPub.setGrpdAccepted(accepted);
            }
        }
    };

    /**
     * Fetches the parameters off the main thread, then, on it: keeps them, tells the listener,
     * covers the app if it must be updated, else asks consent if needed, starts the ads (unless
     * removed) and asks for the rating at the NB_LAUNCH_RATING-th launch if none is recorded.
     */
    public void run() {
        bddParam.addNbLaunchWithoutClick();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParamGestionApp received = null;
                try {
                    received = wsApiBase.getParamGestionApp();
                } catch (Exception e) {
                    Log.e("MY_DEBUG", "GestionApp.run: " + e.getMessage());
                }
                final ParamGestionApp res = received;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onParam(res);
                    }
                });
            }
        }, "GestionApp.run").start();
    }

    private void onParam(ParamGestionApp received) {
        if (received != null) {
            param = received;
            bddParam.setParamGestionApp(param);
        }
        listener.onParamReceived(param);
        listener.displayBtSettingGrpd(param.GRPD_ENABLED);
        if (checkForceUpdate()) {
            return;
        }
        checkRgpd(false);
        if (!isAdsRemoved) {
            gestionPub = new GestionPub(activity, param, bddParam, idAds, listener);
            gestionPub.run();
        }
        if (bddParam.getNbLaunch() == NB_LAUNCH_RATING && !bddParam.isRatingDone()) {
            listener.showRating();
        }
    }

    /** Covers the app with the update page when its versionCode is below VERSION_MIN. */
    private boolean checkForceUpdate() {
        try {
            if (activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode >= param.VERSION_MIN) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ViewGroup page = (ViewGroup) activity.findViewById(idUpdate);
        View v = activity.getLayoutInflater().inflate(R.layout.include_page_update_app, page);
        ((ImageView) v.findViewById(R.id.iv_update_icon)).setImageResource(iconRes);
        ((TextView) v.findViewById(R.id.tv_update_name)).setText(appName);
        v.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        page.setVisibility(View.VISIBLE);
        return true;
    }

    /** Shows the consent pages when forced (the settings button), or when asked and not answered yet. */
    public void checkRgpd(boolean force) {
        if (force || (param.GRPD_ENABLED && !bddParam.isGrpdPopupDisplayed())) {
            rgpdPage2.setVisibility(View.GONE);
            rgpdPage1.setVisibility(View.VISIBLE);
        }
    }

    public ParamGestionApp getParamGestionApp() {
        return param;
    }

    /** Ads were bought off: no more ads are asked, and the banners are taken away. */
    public void setAdsRemoved() {
        isAdsRemoved = true;
        if (gestionPub != null) {
            gestionPub.setAdsRemoved();
            gestionPub = null;
        }
        for (int id : idAds) {
            ((LinearLayout) activity.findViewById(id)).removeAllViews();
        }
    }

    /** A user action: every NB_ACTIONS_INTER of them, a loaded interstitial shows. */
    public void addAction() {
        nbActions++;
        if (gestionPub != null && nbActions % param.NB_ACTIONS_INTER == 0) {
            gestionPub.showInterViaAddAction();
        }
    }
}
