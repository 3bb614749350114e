/*
 * Keeps the enabled networks in mediations and the unfilled banner containers in banners. The
 * constructor builds the networks and makes this object their event listener; run then starts the
 * interstitials, the natives and the banner chain. Banner filling works as a small state machine:
 * network points at the network trying the head container, and onBannerError advances it. A child
 * added to that container, or every network failing, moves on to the next container.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adincube.sdk.NativeAd;
import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.gestionapp.GestionApp;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the ad networks that the parameters enable, in this order: Audience Network, AdinCube,
 * Ogury. The banner containers are filled one after the other, each asking the networks in turn
 * and moving to the next one on onBannerError. Natives come back as ObjRecyclerView; when no
 * network gives one, a self-promotion entry comes instead. Interstitials are requested at once
 * and shown by showInterViaAddAction.
 */
public class GestionPub implements Mediation.OnEvent {

    private final ParamGestionApp param;
    private final BddParam bddParam;
    private final GestionApp.onEventGestionApp listener;
    private final List<Mediation> mediations = new ArrayList<>();
    private final List<LinearLayout> banners = new ArrayList<>();
    private MyAdInCube myAdInCube = null;
    /**
     * Index in mediations of the network asked for the head container; it goes back to 0 for each
     * new container.
     */
    private int network = 0;
    /**
     * Count of native failures so far, compared with the number of networks to decide when
     * self-promotion is shown.
     */
    private int nativeErrors = 0;

    public GestionPub(Activity activity, ParamGestionApp param, BddParam bddParam, int[] idBanners,
                      GestionApp.onEventGestionApp listener) {
        this.param = param;
        this.bddParam = bddParam;
        this.listener = listener;
        // The three ids are joined, so any one of them being non-empty enables Audience Network.
        if (!(param.FACEBOOK_BANNER_ID + param.FACEBOOK_INTER_ID + param.FACEBOOK_NATIVE_ID).equals("")) {
            MyFacebook myFacebook = new MyFacebook("1", activity, param.FACEBOOK_BANNER_ID, param.FACEBOOK_INTER_ID,
                    param.FACEBOOK_NATIVE_ID, param.FACEBOOK_INTER_AT_LAUNCH);
            myFacebook.setNativeEvent(new MyFacebook.OnEventNative() {
                @Override
                public void nativeAd(com.facebook.ads.NativeAd nativeAdLoaded) {
                    addNative(nativeAdLoaded);
                }
            });
            mediations.add(myFacebook);
        }
        if (!param.ADINCUBE_APP_KEY.equals("")) {
            myAdInCube = new MyAdInCube(activity, param, bddParam, new MyAdInCube.OnEventGrpd() {
                @Override
                public void onValidation(boolean isAccepted) {
                    // MyAdInCube stores the choice itself.
                }
            });
            myAdInCube.setNativeEvent(new MyAdInCube.OnEventNative() {
                @Override
                public void nativeAd(List<NativeAd> nativeAds) {
                    for (NativeAd nativeAd : nativeAds) {
                        addNative(nativeAd);
                    }
                }
            });
            mediations.add(myAdInCube);
        }
        if (!param.OGURY_INTER_ID.equals("")) {
            mediations.add(new MyOgury(activity, "", param.OGURY_INTER_ID, ""));
        }
        for (Mediation mediation : mediations) {
            mediation.onEvent = this;
        }
        for (int id : idBanners) {
            banners.add((LinearLayout) activity.findViewById(id));
        }
    }

    /**
     * With no network enabled, self-promotion is sent at once, the native loop does nothing and
     * launchBanner drops every container.
     */
    public void run() {
        for (Mediation mediation : mediations) {
            mediation.requestInter();
        }
        if (mediations.isEmpty()) {
            addAutoPromo();
        }
        for (Mediation mediation : mediations) {
            mediation.getNative();
        }
        launchBanner();
    }

    /** Asks the current network for the first container's banner; a banner added to it moves on to the next container. */
    private void launchBanner() {
        // When every network has failed for the head container, it is dropped and the next one
        // starts at network 0. With 2 networks, two errors take network to 2, so container 0 goes
        // and container 1 is asked of network 0.
        while (!banners.isEmpty() && network >= mediations.size()) {
            banners.remove(0).setOnHierarchyChangeListener(null);
            network = 0;
        }
        if (banners.isEmpty()) {
            return;
        }
        final LinearLayout layout = banners.get(0);
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The listener is removed first, so later children of the same container don't
                // start another round.
                layout.setOnHierarchyChangeListener(null);
                // After setAdsRemoved has emptied the list, this removal does nothing and
                // launchBanner returns at once.
                banners.remove(layout);
                network = 0;
                launchBanner();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        mediations.get(network).launchBanner(layout);
    }

    private void addNative(Object ad) {
        ObjRecyclerView objRecyclerView = new ObjRecyclerView();
        // adAutoPromo stays null, so ViewHolderModelAds picks the network branch from the ad's
        // class.
        objRecyclerView.ad = ad;
        listener.onNativeReceived(objRecyclerView);
    }

    /** One of the entries, a different one at each launch. */
    private void addAutoPromo() {
        if (!param.AUTOPROMO.isEmpty()) {
            ObjRecyclerView objRecyclerView = new ObjRecyclerView();
            // Rotates by launch count: with 3 entries, launch 4 picks entry 1. An empty list sends
            // nothing.
            objRecyclerView.adAutoPromo = param.AUTOPROMO.get(bddParam.getNbLaunch() % param.AUTOPROMO.size());
            objRecyclerView.ad = objRecyclerView.adAutoPromo;
            listener.onNativeReceived(objRecyclerView);
        }
    }

    /** Shows the first interstitial loaded, in the networks' order. */
    public void showInterViaAddAction() {
        for (Mediation mediation : mediations) {
            // Stops at the first network whose showInter returns true, so at most one interstitial
            // shows per call.
            if (mediation.showInter()) {
                return;
            }
        }
    }

    public void setGrpdAccepted(boolean isAccepted) {
        if (myAdInCube != null) {
            myAdInCube.setGrpdAccepted(isAccepted);
        }
    }

    /** Ads were removed: no more requests, interstitials or banners. */
    public void setAdsRemoved() {
        // With both lists empty, showInterViaAddAction and launchBanner find nothing to do.
        mediations.clear();
        banners.clear();
    }

    @Override
    public void onBannerError() {
        // Same container, next network; past the last one, launchBanner moves on to the next
        // container.
        network++;
        launchBanner();
    }

    @Override
    public void onClickBanner() {
        // Any ad click, whether banner, interstitial or native, resets the launches-without-click
        // counter.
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
        // Self-promotion comes once the error count reaches the network count: with 2 networks,
        // the second error triggers it.
        if (++nativeErrors == mediations.size()) {
            addAutoPromo();
        }
    }

    @Override
    public void onClickNative() {
        bddParam.resetNbLaunchWithoutClick();
    }
}
