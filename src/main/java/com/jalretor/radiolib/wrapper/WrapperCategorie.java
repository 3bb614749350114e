package com.jalretor.radiolib.wrapper;

import android.os.AsyncTask;

import com.jalretor.radiolib.objet.Categories;
import com.jalretor.radiolib.utils.WsApiBase;

/**
 * Fetches the categories in the background and reports on the main thread. execute() can be called
 * again on the same instance (for example after an error): each call runs a new task.
 */
public class WrapperCategorie {

    private final WsApiBase api;
    private final String codePays;
    private OnEventDataReceived onEvent;

    public interface OnEventDataReceived {
        void OnGetData(Categories data);

        void OnError(String errorMsg);
    }

    public WrapperCategorie(WsApiBase api, String codePays) {
        this.api = api;
        this.codePays = codePays;
    }

    public void setOnEvent(OnEventDataReceived onEvent) {
        this.onEvent = onEvent;
    }

    public void execute() {
        new AsyncTask<Void, Void, Categories>() {
            String errorMsg;

            @Override
            protected Categories doInBackground(Void... params) {
                try {
                    return api.getCategories(codePays);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Categories data) {
                if (data != null) {
                    onEvent.OnGetData(data);
                } else {
                    onEvent.OnError(errorMsg);
                }
            }
        }.execute();
    }
}
