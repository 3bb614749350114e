// Stand-in for the Ogury Presage SDK (not served here): start() does nothing; no ad is
// served unless a test sets Presage.fill.
package io.presage;

import android.content.Context;

public class Presage {

    /** Test hook: while false (the default) every interstitial load answers "not available"; a test sets it true to get ads. */
    public static boolean fill = false;

    private static Presage instance;

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    public void start(String apiKey, Context context) {
    }
}
