/*
 * Builds a player on MyPlayerAbstract that supplies the service class to start and the cast
 * receiver application id, read from string resources.
 */
package com.milanix.utils;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

import com.milanix.russif.R;
import com.jalretor.radiolib.utils.MyPlayerAbstract;
import com.obtalin.ravenesslibrarycast.core.MyCast;

public class MyPlayer extends MyPlayerAbstract {


    public MyPlayer(Context context, MediaRouteButton mMediaRouteButton, MyCast.onEvent event) {
        super(context, mMediaRouteButton, event);
    }

    @Override
    public Class<?> getClassService() {
        return MyPlayerService.class;
    }

    @Override
    public String getReceiverApplicationId() {
        return mContext.getString(R.string.receiver_application_id);
    }
}
