package com.obtalin.ravenesslibrarycast.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import java.io.IOException;

/**
 * Follows the Cast devices around: reports whether one is available (and the cast button should
 * show) and whether the app is connected to one, and sets the connected device's volume. Volumes
 * are 0 to 100 on the app's side. The first report is posted to the main thread, never made from
 * inside the constructor.
 */
public class MyCast {

    private final CastContext castContext;
    private final onEvent event;
    private boolean connected = false;

    public interface onEvent {
        void onConnectedVolume(double doubleVolume);

        void castAvaliable(boolean hasCast);

        void showBtCast(boolean displayed);

        void onConnectedToCast(boolean isConnected);
    }

    public MyCast(Context context, MediaRouteButton button, String receiverApplicationId, onEvent event) {
        this.event = event;
        button.setRouteSelector(new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(receiverApplicationId))
                .build());
        castContext = CastContext.getSharedInstance(context);
        castContext.addCastStateListener(new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                report(newState);
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(castContext.getCastState());
            }
        });
    }

    private void report(int state) {
        boolean hasCast = state != CastState.NO_DEVICES_AVAILABLE;
        event.castAvaliable(hasCast);
        event.showBtCast(hasCast);
        if (connected != (state == CastState.CONNECTED)) {
            connected = !connected;
            event.onConnectedToCast(connected);
            if (connected) {
                event.onConnectedVolume(castContext.getSessionManager().getCurrentCastSession().getVolume() * 100);
            }
        }
    }

    public boolean isConnectedToCast() {
        return castContext.getCastState() == CastState.CONNECTED;
    }

    /** volume: 0 to 100. */
    public void setVolume(int volume) {
        try {
            castContext.getSessionManager().getCurrentCastSession().setVolume(volume / 100.0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
