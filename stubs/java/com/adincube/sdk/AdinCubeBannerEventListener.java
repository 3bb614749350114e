// Stand-in for the AdinCube SDK (not served here): the banner listener.
package com.adincube.sdk;

public interface AdinCubeBannerEventListener {
    void onAdLoaded(BannerView bannerView);

    void onLoadError(BannerView bannerView, String errorCode);

    void onAdShown(BannerView bannerView);

    void onError(BannerView bannerView, String errorCode);

    void onAdClicked(BannerView bannerView);
}
