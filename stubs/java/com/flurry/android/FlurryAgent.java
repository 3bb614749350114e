// Stand-in for the Flurry Analytics SDK (not served here): records the API key and whether a
// session is open; nothing leaves the device.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    private static String apiKey;
    private static boolean sessionActive;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void onStartSession(Context context) {
        sessionActive = apiKey != null;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}
