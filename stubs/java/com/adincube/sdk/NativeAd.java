// Stand-in for the AdinCube SDK (not served here): a native ad; only a test's fill gives one, with the texts of its
// AdinCube.fillNative call.
package com.adincube.sdk;

public class NativeAd {

    final AdinCubeNativeEventListener listener;
    private final String[] texts;

    NativeAd(AdinCubeNativeEventListener listener, String[] texts) {
        this.listener = listener;
        this.texts = texts;
    }

    public String getTitle() {
        return texts[0];
    }

    public String getDescription() {
        return texts[1];
    }

    public String getCallToAction() {
        return texts[2];
    }
}
