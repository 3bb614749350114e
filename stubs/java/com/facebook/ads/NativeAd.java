// Stand-in for Facebook Audience Network (not served here): a native ad; loadAd() reports "No fill" on the main
// looper unless a test set AdSettings.fill. A filled ad carries the texts of the test's AdSettings.fillNative
// call, and the view registered for interaction reports its taps as clicks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {

    private NativeAdListener adListener;
    private String[] texts;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (AdSettings.fill) {
                    texts = AdSettings.nativeTexts;
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return texts[0];
    }

    public String getAdBodyText() {
        return texts[1];
    }

    public String getAdCallToAction() {
        return texts[2];
    }

    public String getSponsoredTranslation() {
        return texts[3];
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked(NativeAd.this);
            }
        });
    }
}
