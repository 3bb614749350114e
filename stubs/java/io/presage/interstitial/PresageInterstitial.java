// Stand-in for the Ogury Presage SDK (not served here): an interstitial; load() answers
// onAdNotAvailable on the main looper unless a test set Presage.fill.
package io.presage.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.presage.Presage;

public class PresageInterstitial {

    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Activity activity) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether an ad is available comes only from Presage.fill, read when the posted task runs,
     * never from a network request.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = Presage.fill;
                if (callback == null) return;
                if (loaded) {
                    callback.onAdAvailable();
                    callback.onAdLoaded();
                } else {
                    callback.onAdNotAvailable();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdDisplayed();
            }
        });
    }
}
