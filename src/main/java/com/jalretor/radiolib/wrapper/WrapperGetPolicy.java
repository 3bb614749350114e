package com.jalretor.radiolib.wrapper;

import android.os.AsyncTask;

import com.jalretor.radiolib.utils.WsApiBase;

/**
 * Downloads the page at params[0] and hands its HTML to OnGetHtml on the main thread. On failure
 * nothing is reported.
 */
public class WrapperGetPolicy extends AsyncTask<String, Void, String> {

    private final WsApiBase api;
    private OnEvent onEvent;

    public interface OnEvent {
        void OnGetHtml(String html);
    }

    public WrapperGetPolicy(WsApiBase api) {
        this.api = api;
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return api.getHttpHelper().get(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String html) {
        if (html != null) {
            onEvent.OnGetHtml(html);
        }
    }
}
