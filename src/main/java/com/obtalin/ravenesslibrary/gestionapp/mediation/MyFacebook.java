/*
 * Wraps Audience Network banner, interstitial and native ads behind the Mediation contract, using
 * the placement ids given to the constructor. An empty id turns the matching request into an
 * immediate error callback. The constructor initialises the SDK, and num only labels log lines so
 * that several instances can be told apart. requestInter creates the InterstitialAd that showInter
 * later displays, and a dismissed interstitial triggers requestInter again, so another one starts
 * loading. getNative hands its loaded ad to onEventNative, which setNativeEvent must supply first.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.obtalin.ravenesslibrary.divers.ExceptionBase;

public class MyFacebook extends Mediation {

    /**
     * Set only when the loaded ad is the one this instance last requested, and public so callers
     * can read the most recent native ad.
     */
    public NativeAd nativeAdLoaded=null;
    /**
     * An empty string for any of these ids disables that ad type.
     */
    String bannerId, interId, native_id;
    /**
     * Cleared after the first loaded interstitial, so the automatic show happens at most once per
     * instance.
     */
    boolean launchInterAtLaunch;
    AdView adView;
    protected OnEventNative onEventNative=null;
    private NativeAd nativeAd=null;
    InterstitialAd interstitialAd;
    String num;


    public MyFacebook(String num, Activity context, String bannerId, String interId, String native_id,boolean launchInterAtLaunch) {
        // No ParamGestionApp is passed, so configuration comes only from the constructor
        // arguments.
        super(context,null);
        this.launchInterAtLaunch=launchInterAtLaunch;
        this.bannerId=bannerId;
        this.interId=interId;
        this.native_id=native_id;
        this.num=num;
        Log.i("MY_DEBUG","MyFacebook "+num+": bannerId="+this.bannerId+" interId="+this.interId+" native_id="+native_id+" launchInterAtLaunch="+launchInterAtLaunch);
        // Registers these device identifiers as test devices with the SDK before it is
        // initialised.
        AdSettings.addTestDevice("83760cec56102db8acbd2f7832dc6a13");
        AdSettings.addTestDevice("8048757d94b0855bc3fce1f7fd3a7e7f");
        AdSettings.addTestDevice("0116c18c-b2c2-463a-b742-34ac434c83c9");
        AdSettings.addTestDevice("d079211d-f593-48bd-84b4-ebfe8ebaba6a");
        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
    }

    @Override
    public void launchBanner(final LinearLayout l) {
        Log.i("MY_DEBUG","MyFacebook "+num+" launchBanner");
        try {
            if (bannerId.equals("")) {
                throw new ExceptionBase("MyFacebook  "+num+" pas d'bannerEnabled facebook");
            }
            // A width check at 728 or at 480 gives the 90-high banner, and anything narrower gets
            // the 50-high one. For example, canFit(728) false with canFit(480) true still yields
            // BANNER_HEIGHT_90.
            if (canFit(728)){
                adView=new AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_90);
            }else if (canFit(480)){
                adView=new AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_90);
            }else{ // 320
                adView=new AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_50);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    Log.i("MY_DEBUG","launchBanner MyFacebook "+num+" onAdClicked");
                    onEvent.onClickBanner();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("MY_DEBUG","launchBanner MyFacebook "+num+" onAdLoaded");
                    // Replaces whatever the container held, so a refresh does not add a second
                    // view.
                    l.removeAllViews();
                    l.addView(adView);
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Stops automatic refresh after a failure, so the view does not keep reloading
                    // after onBannerError has been sent.
                    adView.disableAutoRefresh();
                    Log.e("MY_DEBUG","launchBanner MyFacebook "+num+" onError:"+adError.getErrorMessage());
                    if (onEvent!=null) onEvent.onBannerError();
                }
            });
            adView.loadAd();
        }catch (ExceptionBase e){
            // Configuration errors go straight to onBannerError without the logging and stack
            // trace given to unexpected exceptions below.
            if (onEvent!=null) onEvent.onBannerError();
            return;
        }catch (Exception e){
            Log.e("MY_DEBUG","launchBanner MyFacebook "+num+" Exception:"+e.getMessage());
            e.printStackTrace();
            if (onEvent!=null) onEvent.onBannerError();
        }
    }

    public boolean showInter(){
        // interstitialAd is null before the first requestInter, and isAdLoaded keeps an ad that is
        // still loading or has failed from being shown.
        if (interstitialAd!=null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            Log.i("MY_DEBUG", "MyFacebook" + num + " .showInter.true");
            return true;
        }
        Log.i("MY_DEBUG","MyFacebook"+num+" .showInter.false");
        return false;
    }

    @Override
    public void requestInter() {
        Log.i("MY_DEBUG","MyFacebook "+num+" launchInter");
        try {
            if (interId.equals("")) {
                throw new ExceptionBase("MyFacebook  "+num+"pas d'interEnabled facebook");
            }
            // Each request destroys the previous InterstitialAd and creates a new one, and showInter
            // only sees the latest one.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(mContext, interId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (onEvent!=null) onEvent.onInterDisplayed();
                }

                // Since requestInter destroys and replaces interstitialAd, the dismissed ad is
                // released here and its replacement starts loading.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    requestInter(); // une fois fermée, on relance une demande d'un autre inter
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("MY_DEBUG","MyFacebook "+num+" launchInter onError="+adError.getErrorMessage());
                    if (onEvent!=null) onEvent.onInterError();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("MY_DEBUG","MyFacebook "+num+" launchInter onAdLoaded");
                    if (onEvent!=null) onEvent.onInterLoaded();
                    // Same once-only automatic show as in the other networks: the flag is cleared
                    // whether or not showInter succeeded.
                    if (launchInterAtLaunch){
                        Log.i("MY_DEBUG","MyFacebook "+num+": launchInterAtLaunch showInter");
                        if (showInter()) {
                            if (onEvent != null) onEvent.onInterDisplayedAtLaunch();
                        }
                        launchInterAtLaunch=false;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onEvent.onClickInter();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }catch (ExceptionBase e){
            if (onEvent!=null) onEvent.onInterError();
        }catch (Exception e){
            Log.e("MY_DEBUG","MyFacebook "+num+" launchBanner Exception:"+e.getMessage());
            if (onEvent!=null) onEvent.onInterError();
        }
    }

    /**
     * Must be called before getNative's ad arrives, since onAdLoaded calls onEventNative directly.
     */
    void setNativeEvent(OnEventNative onEventNative) {
        this.onEventNative=onEventNative;
    }

    @Override
    public void getNative() {
        Log.i("MY_DEBUG","MyFacebook "+num+" getNative");
        try {
            if (native_id.equals("")) {
                throw new ExceptionBase("pas native_id facebook "+num);
            }
            // Each call replaces nativeAd, and the listener compares the reported ad against this
            // field, so only the latest request is delivered.
            nativeAd = new NativeAd(mContext, native_id);
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("MY_DEBUG","MyFacebook "+num+" getNative onError="+adError.getErrorMessage());
                    onEvent.onNativeError(adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("MY_DEBUG","MyFacebook "+num+" getNative onAdLoaded");
                    // A null ad, or one from an earlier request, is reported as a native error
                    // with an empty message.
                    if (ad == null || ad != nativeAd) {
                        onEvent.onNativeError("");
                        return;
                    }else {
                        nativeAdLoaded = nativeAd;
                        onEventNative.nativeAd(nativeAdLoaded);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onEvent.onClickNative();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
            Log.i("MY_DEBUG","MyFacebook "+num+" getNative loadAd");
        }catch (ExceptionBase e){
            if (onEvent!=null) onEvent.onNativeError(e.getMessage());
        }catch (Exception e){
            Log.e("MY_DEBUG","MyFacebook "+num+" Native Exception:"+e.getMessage());
            if (onEvent!=null) onEvent.onNativeError(e.getMessage());
        }
    }

    /**
     * Receives the single NativeAd that getNative loaded.
     */
    public interface OnEventNative{
        void nativeAd(NativeAd nativeAdLoaded);
    }

}
