// Stand-in for Facebook Audience Network (not served here): test-device settings, plus the fill switch a test uses.
package com.facebook.ads;

public class AdSettings {

    /** Test hook: while false (the default) every load reports "No fill"; a test sets it true to get ads. */
    public static boolean fill = false;

    public static void addTestDevice(String deviceIdHash) {
    }
}
