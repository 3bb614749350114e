/*
 * Wraps the Ogury Presage SDK, with only interstitials implemented: launchBanner and getNative
 * report errors at once. The constructor starts the SDK with interId when any of the three ids is
 * non-empty. requestInter builds and loads a PresageInterstitial, and showInter displays it once
 * it reports loaded. Closing a shown interstitial calls requestInter again, so another starts
 * loading.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.obtalin.ravenesslibrary.divers.ExceptionBase;

import io.presage.Presage;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

public class MyOgury extends Mediation {

    /**
     * Set true on load and false after showing. showInter itself relies on interstitial.isLoaded
     * rather than this flag.
     */
    boolean interloaded;
    String bannerId, interId, native_id;
    Activity mActivity;

    public MyOgury(Activity context, String bannerId, String interId, String native_id) {
        super(context,null);
        interloaded=false;
        this.mActivity=context;
        this.bannerId=bannerId;
        this.interId=interId;
        this.native_id=native_id;
        Log.i("MY_DEBUG","MyOgury: bannerId="+this.bannerId+" interId="+this.interId+" native_id="+native_id);
        if (!bannerId.equals("") || !interId.equals("") || !native_id.equals("")) {
            // interId is the value passed to start, whichever of the three ids caused the SDK to
            // start.
            Presage.getInstance().start(interId, context);
        }
    }

    @Override
    public void launchBanner(LinearLayout l) {
        // Banners are not supported for this network, so each call reports a banner error
        // immediately.
        onEvent.onBannerError();
    }

    /**
     * Replaced by each requestInter and null until the first one.
     */
    private PresageInterstitial interstitial;

    public boolean showInter(){
        if (interstitial!=null && interstitial.isLoaded()){
            interstitial.show();
            interloaded=false;
            Log.i("MY_DEBUG","MyOgury.showInter.true");
            return true;
        }
        Log.i("MY_DEBUG","MyOgury.showInter.false");
        return false;
    }

    @Override
    public void requestInter() {
        Log.i("MY_DEBUG","MyOgury.requestInter");
        try {
            if (interId.equals("")) {
                throw new ExceptionBase("pas d'interEnabled ogury");
            }
            // A new interstitial object is created per request, so showInter and this callback
            // both refer to the latest load.
            interstitial = new PresageInterstitial(mActivity);
            interstitial.setInterstitialCallback(new PresageInterstitialCallback() {
                @Override
                public void onAdClosed() {
                    Log.i("MY_DEBUG","MyOgury.interstitial.onAdClosed");
                    // Reloads as soon as the ad closes, so a later showInter can succeed.
                    requestInter();
                    onEvent.onClickInter();
                }

                @Override
                public void onAdError(int i) {
                    Log.e("MY_DEBUG", "MyOgury.interstitial.onAdFailedToLoad");
                    if (onEvent != null) onEvent.onInterError();
                }

                @Override
                public void onAdLoaded() {
                    interloaded = true;
                    Log.i("MY_DEBUG","MyOgury.interstitial.onAdLoaded");
                    if (onEvent != null) onEvent.onInterLoaded();
                }

                @Override
                public void onAdNotLoaded() {
                }

                @Override
                public void onAdAvailable() {
                    Log.i("MY_DEBUG","MyOgury.interstitial.onAdAvailable");
                }

                // A load error and having no ad available both end in onInterError, so callers see
                // one failure signal.
                @Override
                public void onAdNotAvailable() {
                    Log.e("MY_DEBUG", "MyOgury.interstitial.onAdNotAvailable");
                    if (onEvent != null) onEvent.onInterError();
                }

                @Override
                public void onAdDisplayed() {
                    Log.e("MY_DEBUG", "MyOgury.interstitial.onAdDisplayed");
                    if (onEvent != null) onEvent.onInterDisplayed();
                }
            });

            interstitial.load();
        }catch (ExceptionBase e){
            if (onEvent!=null) onEvent.onInterError();
        }catch (Exception e){
            e.printStackTrace();
            if (onEvent!=null) onEvent.onInterError();
        }
    }

    @Override
    public void getNative() {
        // Native ads are not implemented for this network, so callers get an error with that
        // reason.
        onEvent.onNativeError("Not implemented");
    }
}
