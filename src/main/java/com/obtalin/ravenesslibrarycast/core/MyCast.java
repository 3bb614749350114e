/*
 * Turns Cast framework state into the four callbacks of onEvent and acts on whichever session is
 * current when a method is called. The constructor registers a state listener and posts one
 * initial report. Each report derives availability, and on a change of connection it updates the
 * connected flag. On connecting, report attaches a volume listener to that session. play and
 * setVolume need a current session, while stop and isPlaying check for one and do nothing or
 * answer false without it.
 */
package com.obtalin.ravenesslibrarycast.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.common.images.WebImage;

import java.io.IOException;

/**
 * Follows the Cast devices around: reports whether one is available (and the cast button should
 * show) and whether the app is connected to one, plays a radio on the connected device and sets
 * its volume, and reports the device's volume changes. Volumes are 0 to 100 on the app's side.
 * The first report is posted to the main thread, never made from inside the constructor.
 */
public class MyCast {

    private final CastContext castContext;
    private final onEvent event;
    /**
     * Mirrors whether the last report saw CONNECTED. Starting at false means an initial report in
     * the CONNECTED state still fires onConnectedToCast(true).
     */
    private boolean connected = false;

    public interface onEvent {
        void onConnectedVolume(double doubleVolume);

        void castAvaliable(boolean hasCast);

        void showBtCast(boolean displayed);

        void onConnectedToCast(boolean isConnected);
    }

    public MyCast(Context context, MediaRouteButton button, String receiverApplicationId, onEvent event) {
        this.event = event;
        // The selector limits the routes the button offers to Cast devices able to run the given
        // receiver application.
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
        // The initial state is read on a later turn of the main looper, so a device found or
        // connected before the listener was added is still announced.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(castContext.getCastState());
            }
        });
    }

    private void report(int state) {
        // Every state except NO_DEVICES_AVAILABLE counts as available, including CONNECTING, and
        // the button follows the same value.
        boolean hasCast = state != CastState.NO_DEVICES_AVAILABLE;
        event.castAvaliable(hasCast);
        event.showBtCast(hasCast);
        // Acts only on a flip. With connected false and state CONNECTED it sets true and reports
        // once, and a repeated CONNECTED report does nothing, so one volume listener is added per
        // connection. Going from CONNECTED to CONNECTING counts as a disconnection.
        if (connected != (state == CastState.CONNECTED)) {
            connected = !connected;
            event.onConnectedToCast(connected);
            if (connected) {
                final CastSession session = castContext.getSessionManager().getCurrentCastSession();
                session.addCastListener(new Cast.Listener() {
                    @Override
                    public void onVolumeChanged() {
                        // The session volume runs from 0.0 to 1.0, so a device at 0.5 reports
                        // 50.0.
                        event.onConnectedVolume(session.getVolume() * 100);
                    }
                });
                // The listener fires only on later changes, so the volume at connection time is
                // sent here once.
                event.onConnectedVolume(session.getVolume() * 100);
            }
        }
    }

    public boolean isConnectedToCast() {
        // Reads the live state rather than the connected flag, so it can answer true before the
        // posted initial report has run.
        return castContext.getCastState() == CastState.CONNECTED;
    }

    /** Loads the live stream with its title and logo on the connected device, which plays it. */
    public void play(String urlStream, String title, String urlImage) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        metadata.addImage(new WebImage(Uri.parse(urlImage)));
        MediaInfo mediaInfo = new MediaInfo.Builder(urlStream)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("audio/mpeg")
                .setMetadata(metadata)
                .build();
        // The second argument asks the device to start playing as soon as the media is loaded.
        castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().load(mediaInfo, true);
    }

    public void stop() {
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        // Without a session there is nothing to stop, and the call is a no-op.
        if (session != null) {
            session.getRemoteMediaClient().stop();
        }
    }

    public boolean isPlaying() {
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        return session != null && session.getRemoteMediaClient().isPlaying();
    }

    /** volume: 0 to 100. */
    public void setVolume(int volume) {
        try {
            // Divides by 100.0 rather than 100, so 40 becomes 0.4 and not 0. On IOException the
            // trace is printed and the device volume stays as it was.
            castContext.getSessionManager().getCurrentCastSession().setVolume(volume / 100.0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
