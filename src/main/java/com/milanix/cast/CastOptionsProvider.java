/*
 * Supplies the cast library's options provider with MainActivity as the class opened from its
 * notification, and with the receiver application ID read from a string resource.
 */
package com.milanix.cast;

import android.content.Context;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;

public class CastOptionsProvider extends com.obtalin.ravenesslibrarycast.core.CastOptionsProvider {

    @Override
    public String getClassNameLaunchedByClickNotif() {
        return MainActivity.class.getName();
    }

    @Override
    public String getApplicationId(Context context) {
        return context.getString(R.string.receiver_application_id);
    }
}
