package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class MyFlurry {

    /** Initialises Flurry with the key and opens its session (ended by the activity's onStop). */
    public static void initFlurry(Context context, String apiKey) {
        FlurryAgent.init(context, apiKey);
        FlurryAgent.onStartSession(context);
    }
}
