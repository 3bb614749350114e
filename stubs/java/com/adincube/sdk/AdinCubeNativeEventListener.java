// Stand-in for the AdinCube SDK (not served here): the native-ad listener.
package com.adincube.sdk;

import java.util.List;

public interface AdinCubeNativeEventListener {
    void onAdLoaded(List<NativeAd> nativeAds);

    void onLoadError(String errorCode);

    void onAdClicked(NativeAd nativeAd);
}
