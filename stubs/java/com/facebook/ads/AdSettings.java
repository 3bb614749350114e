// Stand-in for Facebook Audience Network (not served here): test-device settings, plus the fill switch a test uses.
package com.facebook.ads;

public class AdSettings {

    /** Test hook: while false (the default) every load reports "No fill"; a test sets it true to get ads. */
    public static boolean fill = false;

    static String[] nativeTexts = new String[4];

    /** Test hook: fills every load from now on; native ads carry these texts. */
    public static void fillNative(String advertiserName, String bodyText, String callToAction, String sponsored) {
        fill = true;
        nativeTexts = new String[]{advertiserName, bodyText, callToAction, sponsored};
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
