/*
 * Broadcast receiver that forwards ACTION_ANSWER intents to one listener and ignores every other
 * action; the listener must be set before a matching broadcast arrives.
 */
package com.jalretor.radiolib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiverAnswer extends BroadcastReceiver {

    private OnEventListenerAnswer mListener;

    public interface OnEventListenerAnswer {
        void OnAnswerListener();
    }

    public MyReceiverAnswer() {
    }

    public void SetOnEventListenerAnswer(OnEventListenerAnswer listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_ANSWER.equals(intent.getAction())) {
            mListener.OnAnswerListener();
        }
    }
}
