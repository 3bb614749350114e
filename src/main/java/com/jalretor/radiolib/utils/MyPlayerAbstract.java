/*
 * Client side of the player: it starts and binds the playback service, hands the listener to it
 * once connected, and sends play requests either to the cast session or to the service. The
 * connection arrives asynchronously, so mService is null until onServiceConnected runs and again
 * after destroy. reportInit then tells the listener whether a radio is already playing; it and
 * play call mListener without a null check, so a listener must be set before the service connects
 * or the activity resumes.
 */
package com.jalretor.radiolib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.MediaRouteButton;

import com.jalretor.radiolib.objet.UneRadio;
import com.obtalin.ravenesslibrarycast.core.MyCast;

public abstract class MyPlayerAbstract {

    protected Context mContext;
    public MyCast myCast;
    public MyPlayerServiceAbstract mService;
    private OnPlayerListener mListener;
    private boolean bound = false;

    public interface OnPlayerListener {
        void OnPlayerNextAsked();

        void OnPlayerPreviousAsked();

        void OnPlayerPlayListener();

        void OnPlayerErrorListener(String msgError);

        void OnPlayerBufferingListener(int progress);

        void OnPlayerPauseListener();

        void OnPlayerStopListener();

        void OnPlayerInitPlayingListener(UneRadio uneRadio);

        void OnPlayerInitNotPlayingListener();

        void OnPlayerErrorListenerAdmin(String msgError);

        void OnPlayerTitleChangeListener(String title, boolean sendMail);

        void OnPlayerTimerListener(int seconds);

        void OnPlayerServiceStreamChange(String addrStreamHd);

        void onPlayerStreamFormat(String format);
    }

    // The service is started as well as bound, so it keeps playing once the activity unbinds.
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder, which only a service in the same
            // process returns; the stored listener is passed here because SetOnPlayerListener may
            // have run before the connection existed.
            mService = ((MyPlayerServiceAbstract.LocalBinder) service).getService();
            mService.setOnPlayerListener(mListener);
            reportInit();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process dies, not on unbind; with mService
            // null, stop and isPlaying skip the service.
            mService = null;
        }
    };

    public MyPlayerAbstract(Context context, MediaRouteButton button, MyCast.onEvent event) {
        mContext = context;
        myCast = new MyCast(context, button, getReceiverApplicationId(), event);
        Intent intent = new Intent(mContext, getClassService());
        mContext.startService(intent);
        // bound records whether bindService succeeded, so destroy unbinds only a connection that
        // was actually made.
        bound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public abstract Class<?> getClassService();

    public abstract String getReceiverApplicationId();

    public void SetOnPlayerListener(OnPlayerListener listener) {
        mListener = listener;
        // Already connected: the service gets the new listener at once; otherwise
        // onServiceConnected passes it on later.
        if (mService != null) {
            mService.setOnPlayerListener(listener);
        }
    }

    private void reportInit() {
        // A title is reported only once one has been read, and always with sendMail false.
        if (mService.isPlaying()) {
            mListener.OnPlayerInitPlayingListener(mService.getRadioEnCours());
            if (!mService.title.isEmpty()) {
                mListener.OnPlayerTitleChangeListener(mService.title, false);
            }
        } else {
            mListener.OnPlayerInitNotPlayingListener();
        }
    }

    // While connected to a cast device, the radio plays there instead of in the service.
    public void play(UneRadio uneRadio) {
        if (myCast.isConnectedToCast()) {
            myCast.play(uneRadio.getUrlStream(), uneRadio.getNom(), uneRadio.getUrlImage());
            // The cast path reports play at once; the service path reports through its own
            // listener calls when buffering ends.
            mListener.OnPlayerPlayListener();
        } else {
            // Needs a connected service, since mService is null before the connection completes.
            mService.play(uneRadio);
        }
    }

    public void stop() {
        // Both outputs are stopped because the radio may be running on either.
        myCast.stop();
        if (mService != null) {
            mService.stop();
        }
    }

    public boolean isPlaying() {
        // && binds tighter than ||: true when the connected service plays or when the cast plays.
        return mService != null && mService.isPlaying() || myCast.isPlaying();
    }

    public void destroy() {
        if (mService != null) {
            // The service stays started after unbind, so its listener is cleared to stop it
            // calling back into this client.
            mService.setOnPlayerListener(null);
            mService = null;
        }
        if (bound) {
            mContext.unbindService(mConnection);
            bound = false;
        }
    }

    public void onPause() {
    }

    public void onResume() {
        if (mService != null) {
            // Re-sends the playing state so the UI resynchronises with the service after coming
            // back to the foreground.
            reportInit();
        }
    }
}
