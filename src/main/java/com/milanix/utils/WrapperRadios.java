/*
 * Runs radio-list page requests one at a time. addTask queues a page, search and category request,
 * and executeNext starts an AsyncTask only when none is running. When a task finishes, the
 * listener gets the data or the error message, and the next queued task starts. taskRunning and
 * objTaskEnCours are shared between the queue and the running task.
 */
package com.milanix.utils;

import android.os.AsyncTask;

import com.milanix.objet.JsonData;
import com.milanix.russif.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WrapperRadios {

    /**
     * True from the start of a task until its onPostExecute finishes, which stops two requests
     * from running at once.
     */
    boolean taskRunning = false;
    List<ObjTask> actionsToRun = new ArrayList<ObjTask>();
    /**
     * The request currently being fetched, read by both the background thread and onPostExecute.
     */
    ObjTask objTaskEnCours;

    //region EVENT OnEventDataReceived
    protected OnEventDataReceived onEventData = null;

    public void SetOnEventListenerCall(OnEventDataReceived eventListener) {
        onEventData = eventListener;
    }

    public interface OnEventDataReceived {
        abstract void OnGetData(JsonData data);

        abstract void OnError(String errorMessage);
    }
    //endregion

    MainActivity mainActivity;
    String CODE_PAYS;
    String TYPE_RADIOS;

    public WrapperRadios(MainActivity mainActivity, String TYPE_RADIOS, String CODE_PAYS) {
        this.mainActivity = mainActivity;
        this.CODE_PAYS = CODE_PAYS;
        this.TYPE_RADIOS = TYPE_RADIOS;
    }

    public void addTask(int index, String search, int idFiltreCat) {
        ObjTask task = new ObjTask();
        task.page = index;
        task.search = search;
        task.idFiltreCat = idFiltreCat;
        actionsToRun.add(task);
        // If a task is already running, the new one waits in the queue until that task completes.
        executeNext();
    }

    private void executeNext() {
        if (taskRunning) return;
        if (actionsToRun.isEmpty()) return;

        taskRunning = true;
        // Takes from the front of the list, so requests run in the order they were added.
        objTaskEnCours = actionsToRun.get(0);
        actionsToRun.remove(0);
        new WsApiAsync().execute();
    }


    public class ObjTask {
        public int page;
        public String search;
        public int idFiltreCat;
    }


    private class WsApiAsync extends AsyncTask<String, Void, String> {

        JsonData data = new JsonData();
        boolean error = false;
        String errorMessage = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                data = mainActivity.api.GetListRadio(CODE_PAYS, String.valueOf(objTaskEnCours.page), objTaskEnCours.search, objTaskEnCours.idFiltreCat);
            } catch (Exception err) {
                    err.printStackTrace();
                    // getMessage can return null, and onPostExecute replaces null with an empty
                    // string.
                    errorMessage = err.getMessage();
                    error = true;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception thrown by a listener is caught here, so the queue still advances
            // below.
            try {
                if (errorMessage == null) {
                    errorMessage = "";
                }
                if (error) {
                            onEventData.OnError(errorMessage);
                } else {
                    // Stamps the requested page number onto the result so the listener knows which
                    // page arrived.
                    data.page = objTaskEnCours.page;
                    if (onEventData != null) {
                        onEventData.OnGetData(data);
                    }
                }

            } catch (Exception err) {
                err.printStackTrace();
            }

            // A task added from inside the callback is only queued, because taskRunning is still
            // true then; executeNext starts it here.
            taskRunning = false;
            executeNext();
        }
    }
}
