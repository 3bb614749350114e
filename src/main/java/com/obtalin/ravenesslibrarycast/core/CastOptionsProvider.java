package com.obtalin.ravenesslibrarycast.core;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * Base of the app's Cast options provider (named in the manifest): the app gives the receiver
 * application id and the activity its cast notification opens.
 */
public abstract class CastOptionsProvider implements OptionsProvider {

    public CastOptionsProvider() {
    }

    public abstract String getClassNameLaunchedByClickNotif();

    public abstract String getApplicationId(Context context);

    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder()
                .setReceiverApplicationId(getApplicationId(context))
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
