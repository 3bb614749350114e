/*
 * Wraps the AdinCube SDK behind the Mediation contract. The constructor sets the app key and
 * settles user consent. launchBanner, requestInter and getNative each check the key and an enable
 * flag in param before asking the SDK to load, and report results through the inherited onEvent
 * listener. Consent is stored in bddParam and pushed to the SDK by setGrpdAccepted. showInter only
 * checks readiness, so loading has to be started by requestInter, and native results go to
 * onEventNative, which setNativeEvent must supply before getNative delivers.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.adincube.sdk.AdinCubeNativeEventListener;
import com.adincube.sdk.AdinCubeRewardedEventListener;
import com.adincube.sdk.AdinCubeUserConsentEventListener;
import com.adincube.sdk.BannerView;
import com.adincube.sdk.NativeAd;
import com.adincube.sdk.NativeAdOptions;
import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.divers.ExceptionBase;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

public class MyAdInCube extends Mediation {

    public List<NativeAd> nativeAd=new ArrayList<>(); // liste des natives
    /**
     * Copied from param at construction and cleared after the first cached interstitial, so the
     * automatic show happens at most once per instance.
     */
    boolean launchInterAtLaunch;
    BddParam bddParam;
    /**
     * Receives the ad list from getNative and stays null until setNativeEvent is called.
     */
    protected OnEventNative onEventNative=null;
    Activity mActivity;
    /**
     * Remembered by launchBanner so the banner listener, which fires later, can place the loaded
     * view in it.
     */
    LinearLayout layoutBanner;
    private BannerView banner;

    /**
     * Rewarded video callbacks: hasRewardAvailiable fires each time a video has been fetched, and
     * onCompleted fires when one has been watched to the end.
     */
    public interface OnEventReward{
        void hasRewardAvailiable();
        void onCompleted();
    }

    /**
     * Receives the user's answer to the consent prompt that the constructor may show.
     */
    public interface OnEventGrpd{
        void onValidation(boolean isAccepted);
    }

    /**
     * An empty app key skips all SDK setup. Exceptions thrown during setup are caught and ignored,
     * so construction continues.
     */
    public MyAdInCube(Activity context, ParamGestionApp param, BddParam bddParam,OnEventGrpd onEventGrpd) {
        super(context, param);
        launchInterAtLaunch = param.ADINCUBE_INTER_AT_LAUNCH;
        this.bddParam=bddParam;
        this.mActivity=context;
        Log.i("MY_DEBUG","MyAdInCube: appKey="+param.ADINCUBE_APP_KEY);
        if (!param.ADINCUBE_APP_KEY.equals("")){
            try {
                AdinCube.setAppKey(param.ADINCUBE_APP_KEY);
                // When consent is required by param and not yet accepted, a listener forwards the
                // answer and stores it through setGrpdAccepted, and the SDK prompt is shown.
                if (param.ADINCUBE_GRPD && !bddParam.isGrpdAccepted()) {
                    AdinCube.UserConsent.setEventListener(new AdinCubeUserConsentEventListener() {
                        @Override
                        public void onAccepted() {
                            onEventGrpd.onValidation(true);
                            setGrpdAccepted(true);
                        }

                        @Override
                        public void onDeclined() {
                            onEventGrpd.onValidation(false);
                            setGrpdAccepted(false);
                        }

                        @Override
                        public void onError(String s) {
                        }
                    });
                    AdinCube.UserConsent.ask(context);
                }else{
                    // Otherwise a stored answer is re-applied to the SDK. For example, popup
                    // displayed with accepted=false re-sends setDeclined, while a fresh install
                    // with neither flag set sends nothing.
                    if (bddParam.isGrpdPopupDisplayed() || bddParam.isGrpdAccepted()){
                        setGrpdAccepted(bddParam.isGrpdAccepted());
                    }
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Persists the choice in bddParam before telling the SDK, so if the SDK call throws, the
     * stored choice remains.
     */
    public void setGrpdAccepted(boolean isAccepted){
        Log.i("MY_DEBUG","MyAdInCube.setGrpdAccepted="+isAccepted);
        try {
            bddParam.setGrpdAccepted(isAccepted);
            if (isAccepted) {
                AdinCube.UserConsent.setAccepted(mActivity);
            } else {
                AdinCube.UserConsent.setDeclined(mActivity);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void launchBanner(final LinearLayout layout) {
        Log.i("MY_DEBUG","MyAdInCube.launchBanner");
        this.layoutBanner=layout;
        try {
            if (param.ADINCUBE_APP_KEY.equals("")) {
                throw new ExceptionBase("MyAdInCube pas d'bannerId adincube");
            }
            if (!param.ADINCUBE_BANNER_ENABLED) {
                throw new ExceptionBase("MyAdInCube banner disabled");
            }
            loadBanner();
        }catch (Exception e){
            Log.e("MY_DEBUG","MyAdInCube.launchBanner.error="+e.getMessage());
            if (onEvent!=null) onEvent.onBannerError();
        }
    }

    private void loadBanner(){
        // Uses 728x90 when canFit(728) holds and 320x50 otherwise.
        AdinCube.Banner.Size bannerSize = canFit(728)?AdinCube.Banner.Size.BANNER_728x90:AdinCube.Banner.Size.BANNER_320x50;
        banner = AdinCube.Banner.createView(mActivity, bannerSize);
        AdinCube.Banner.setEventListener(banner, new AdinCubeBannerEventListener() {
            @Override
            public void onAdLoaded(BannerView bannerView) {
                Log.i("MY_DEBUG","MyAdInCube.onAdLoaded");
                // Clears the container first, so each reload replaces the previous banner instead
                // of stacking views.
                layoutBanner.removeAllViews();
                layoutBanner.addView(bannerView);
            }

            @Override
            public void onAdShown(BannerView bannerView) {
            }

            @Override
            public void onLoadError(BannerView bannerView, String s) {
                Log.i("MY_DEBUG","MyAdInCube.onLoadError:"+s);
                if (onEvent!=null) onEvent.onBannerError();
            }

            @Override
            public void onError(BannerView bannerView, String s) {
                Log.i("MY_DEBUG","MyAdInCube.onError:"+s);
                if (onEvent!=null) onEvent.onBannerError();
            }

            @Override
            public void onAdClicked(BannerView bannerView) {
                onEvent.onClickBanner();
            }
        });
        AdinCube.Banner.load(banner);
    }

    public boolean showInter(){
        try {
            // Both an app key and the interstitial flag are required. In any other state the
            // method returns false without touching the SDK.
            if (!param.ADINCUBE_APP_KEY.equals("") && param.ADINCUBE_INTER_ENABLED ) {
                if (AdinCube.Interstitial.isReady(mActivity)) {
                    AdinCube.Interstitial.show(mActivity);
                    Log.i("MY_DEBUG","MyAdInCube.showInter.true");
                    return true;
                } else {
                    Log.i("MY_DEBUG","MyAdInCube.showInter.false");
                    return false;
                }
            }else{
                Log.i("MY_DEBUG","MyAdInCube.showInter.false");
                return false;
            }
        }catch (Exception e){
            Log.e("MY_DEBUG","MyAdInCube.showInter.error="+e.getMessage());
            return false;
        }
    }

    @Override
    public void requestInter() {
        Log.i("MY_DEBUG","MyAdInCube.requestInter");
        try {
            if (param.ADINCUBE_APP_KEY.equals("")) {
                throw new ExceptionBase("MyAdInCube pas d'interEnabled adincube");
            }
            if (!param.ADINCUBE_INTER_ENABLED) {
                throw new ExceptionBase("MyAdInCube inter disabled");
            }
            // The listener is installed before init, so the results of the load started below are
            // reported.
            AdinCube.Interstitial.setEventListener(new AdinCubeInterstitialEventListener() {
                @Override
                public void onAdCached() {
                    Log.i("MY_DEBUG","MyAdInCube.interstitial.onAdLoaded");
                    if (onEvent!=null) onEvent.onInterLoaded();
                    // Only the first cached ad triggers an automatic show. The flag is cleared
                    // even when showInter returns false, so a later cache does not pop up on its
                    // own.
                    if (launchInterAtLaunch) {
                        Log.i("MY_DEBUG","MyAdInCube.launchInterAtLaunch showInter");
                        if (showInter()) {
                            if (onEvent != null) onEvent.onInterDisplayedAtLaunch();
                        }
                        launchInterAtLaunch = false;
                    }
                }

                @Override
                public void onAdShown() {
                    if (onEvent!=null) onEvent.onInterDisplayed();
                }

                @Override
                public void onError(String s) {
                    Log.e("MY_DEBUG","MyAdInCube.interstitial.onAdFailedToLoad:"+s);
                    if (onEvent!=null) onEvent.onInterError();
                }

                @Override
                public void onAdClicked() {
                    onEvent.onClickInter();
                }

                // Each closed interstitial starts the next load. onAdCached then fires again, with
                // launchInterAtLaunch already false.
                @Override
                public void onAdHidden() {
                    AdinCube.Interstitial.init(mActivity); // Preload a new interstitial
                }
            });
            AdinCube.Interstitial.init(mActivity);
        }catch (Exception e){
            Log.e("MY_DEBUG","MyAdInCube.requestInter.error="+e.getMessage());
            if (onEvent!=null) onEvent.onInterError();
        }
    }


    /**
     * Must be set before a native load completes, since onAdLoaded calls onEventNative directly.
     */
    void setNativeEvent(OnEventNative onEventNative) {
        this.onEventNative=onEventNative;
    }

    public interface OnEventNative{
        void nativeAd(List<NativeAd> nativeAds);
    }

    @Override
    public void getNative() {
        Log.i("MY_DEBUG","MyAdInCube getNative");
        try {
            if (param.ADINCUBE_APP_KEY.equals("")) {
                throw new ExceptionBase("pas appkey adincube native");
            }
            if (!param.ADINCUBE_NATIVE_ENABLED) {
                throw new ExceptionBase("MyAdInCube native disabled");
            }
            // Requests up to ADINCUBE_MAX_NATIVE ads in one load, with icon and cover rendered
            // through the SDK's icon and media views.
            NativeAdOptions options = new NativeAdOptions.Builder()
                    .withNbAds(param.ADINCUBE_MAX_NATIVE)
                    .usesIconViewForIcon()
                    .usesMediaViewForCover()
                    .build();
            AdinCube.Native.load(mActivity, options, new AdinCubeNativeEventListener() {
                @Override
                public void onAdLoaded(List<NativeAd> list) {
                    Log.i("MY_DEBUG","MyAdInCube  getNative onAdLoaded");
                    // An empty list is treated as a failure with an empty message rather than
                    // passed on.
                    if (list.isEmpty()) {
                        onEvent.onNativeError("");
                    }else {
                        onEventNative.nativeAd(list);
                    }
                }

                @Override
                public void onLoadError(String s) {
                    Log.e("MY_DEBUG","MyAdInCube getNative onError="+s);
                    onEvent.onNativeError(s);
                }

                @Override
                public void onAdClicked(NativeAd nativeAd) {
                    onEvent.onClickNative();
                }
            });
            Log.i("MY_DEBUG","MyAdInCube getNative loadAd");
        }catch (Exception e){
            Log.e("MY_DEBUG","MyAdInCube Native Exception:"+e.getMessage());
            if (onEvent!=null) onEvent.onNativeError(e.getMessage());
        }
    }

    /**
     * Installs the rewarded listener, then starts the first fetch. After each completed video
     * another fetch begins, so hasRewardAvailiable fires again once it arrives.
     */
    public void getReward(OnEventReward onEventReward) {
        AdinCube.Rewarded.setEventListener(new AdinCubeRewardedEventListener() {
            @Override
            public void onAdFetched() {
                onEventReward.hasRewardAvailiable();
            }

            @Override
            public void onAdCompleted() {
                onEventReward.onCompleted();
                AdinCube.Rewarded.fetch(mActivity); // Fetch a new rewarded video
            }
        });

        AdinCube.Rewarded.fetch(mActivity);
    }

    /**
     * Shows the video fetched through getReward.
     */
    public void showReward() {
        AdinCube.Rewarded.show(mActivity);
    }
}
