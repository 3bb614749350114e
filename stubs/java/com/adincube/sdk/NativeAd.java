// Stand-in for the AdinCube SDK (not served here): a native ad; only a test's fill gives one.
package com.adincube.sdk;

public class NativeAd {

    NativeAd() {
    }
}
