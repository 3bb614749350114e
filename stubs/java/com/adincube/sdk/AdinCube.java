// Stand-in for the AdinCube SDK (not served here): no ad is served: every load reports an error on the main
// looper and nothing is ready, unless a test sets AdinCube.fill. Consent asks report an error
// (no prompt is shown here).
package com.adincube.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdinCube {

    /** Test hook: while false (the default) every load reports "No fill"; a test sets it true to get ads. */
    public static boolean fill = false;

    static String[] nativeTexts = new String[3];

    /** Test hook: fills every load from now on; native ads carry these texts. */
    public static void fillNative(String title, String description, String callToAction) {
        fill = true;
        nativeTexts = new String[]{title, description, callToAction};
    }

    static final String NO_FILL = "No fill";

    /**
     * The app key is ignored here, whereas the real SDK uses it to identify the app; only fill
     * decides each load.
     */
    public static void setAppKey(String appKey) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class UserConsent {

        private static AdinCubeUserConsentEventListener listener;

        public static void setEventListener(AdinCubeUserConsentEventListener eventListener) {
            listener = eventListener;
        }

        public static void ask(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError("Consent prompt not served");
                }
            });
        }

        /**
         * Consent answers are not recorded in this stub, unlike the real SDK, which stores the
         * user's choice.
         */
        public static void setAccepted(Activity activity) {
        }

        public static void setDeclined(Activity activity) {
        }
    }

    public static class Banner {

        public enum Size {
            BANNER_320x50, BANNER_728x90
        }

        /**
         * The size is ignored: every banner is a plain empty view, where the real SDK makes a
         * banner of the size asked for.
         */
        public static BannerView createView(Activity activity, Size size) {
            return new BannerView(activity);
        }

        public static void setEventListener(BannerView bannerView, AdinCubeBannerEventListener eventListener) {
            bannerView.listener = eventListener;
        }

        public static void load(final BannerView bannerView) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (bannerView.listener == null) return;
                    if (fill) {
                        bannerView.listener.onAdLoaded(bannerView);
                    } else {
                        bannerView.listener.onLoadError(bannerView, NO_FILL);
                    }
                }
            });
        }
    }

    public static class Interstitial {

        private static AdinCubeInterstitialEventListener listener;
        private static boolean ready;

        public static void setEventListener(AdinCubeInterstitialEventListener eventListener) {
            listener = eventListener;
        }

        public static void init(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    ready = fill;
                    if (listener == null) return;
                    if (ready) {
                        listener.onAdCached();
                    } else {
                        listener.onError(NO_FILL);
                    }
                }
            });
        }

        public static boolean isReady(Activity activity) {
            return ready;
        }

        public static void show(Activity activity) {
            if (!ready) return;
            ready = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdShown();
                }
            });
        }
    }

    public static class Native {

        public static void load(Activity activity, final NativeAdOptions options, final AdinCubeNativeEventListener eventListener) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (fill) {
                        List<NativeAd> ads = new ArrayList<>();
                        for (int i = 0; i < options.nbAds; i++) {
                            ads.add(new NativeAd(eventListener, nativeTexts));
                        }
                        eventListener.onAdLoaded(ads);
                    } else {
                        eventListener.onLoadError(NO_FILL);
                    }
                }
            });
        }

        /** Taps on the ad's view are reported to the listener of its load. */
        public static void link(ViewGroup viewGroup, final NativeAd nativeAd) {
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.listener.onAdClicked(nativeAd);
                }
            });
        }
    }

    public static class Rewarded {

        private static AdinCubeRewardedEventListener listener;
        private static boolean fetched;

        public static void setEventListener(AdinCubeRewardedEventListener eventListener) {
            listener = eventListener;
        }

        /**
         * With no fill the fetch ends silently, since this stub's listener has no error callback
         * to report it.
         */
        public static void fetch(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    fetched = fill;
                    if (fetched && listener != null) listener.onAdFetched();
                }
            });
        }

        public static void show(Activity activity) {
            if (!fetched) return;
            fetched = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdCompleted();
                }
            });
        }
    }
}
