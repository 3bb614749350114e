/*
 * Broadcast receiver for headset plug events that forwards unplugs to one listener, which must be
 * set before the receiver is registered.
 */
package com.jalretor.radiolib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiverHeadset extends BroadcastReceiver {

    private OnEventListener mListener;

    public interface OnEventListener {
        void OnChangeFocusAudioListener();
    }

    public MyReceiverHeadset() {
    }

    public void SetOnEventListener(OnEventListener listener) {
        mListener = listener;
    }

    // Only an unplug (state 0) counts; the sticky broadcast delivered at registration is ignored.
    @Override
    public void onReceive(Context context, Intent intent) {
        // state is 1 when plugged and 0 when unplugged; the default -1 keeps an intent without the
        // extra from matching.
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                && intent.getIntExtra("state", -1) == 0
                && !isInitialStickyBroadcast()) {
            mListener.OnChangeFocusAudioListener();
        }
    }
}
