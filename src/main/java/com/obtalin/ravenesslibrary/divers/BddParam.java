package com.obtalin.ravenesslibrary.divers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.UUID;

/**
 * Key/value parameters kept in the table param(cle INTEGER PRIMARY KEY, valeur TEXT), which the
 * app's SQLiteOpenHelper creates. Keys from 10001 up belong to this class; the app uses lower ones
 * (and 10007).
 */
public abstract class BddParam {

    private static final int ADS_REMOVED = 10001;
    private static final int IDENTIFIANT = 10002;
    private static final int PARAM_GESTION_APP = 10003;
    private static final int GRPD_ACCEPTED = 10004;
    private static final int GRPD_POPUP_DISPLAYED = 10005;

    protected SQLiteDatabase database;

    public BddParam(SQLiteDatabase database) {
        this.database = database;
    }

    public void setParam(int key, int value) {
        setParam(key, String.valueOf(value));
    }

    /** Inserts the value, or replaces the one already stored under the key. */
    public void setParam(int key, String value) {
        ContentValues values = new ContentValues();
        values.put("cle", key);
        values.put("valeur", value);
        database.insertWithOnConflict("param", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getParam(int key, String defaut) {
        Cursor cursor = database.query("param", new String[]{"valeur"}, "cle=?",
                new String[]{String.valueOf(key)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return defaut;
    }

    /** A missing key gives "". */
    public String getParam(int key) {
        return getParam(key, "");
    }

    public abstract void resetNbLaunchWithoutClick();

    public abstract void addNbLaunchWithoutClick();

    public abstract int getNbLaunchWithoutClick();

    public abstract int getNbLaunch();

    public abstract boolean isRatingDone();

    /** A random identifier, made on first call and kept. */
    public String getIdentifiant(Context context) {
        String res = getParam(IDENTIFIANT);
        if (res.equals("")) {
            res = UUID.randomUUID().toString();
            setParam(IDENTIFIANT, res);
        }
        return res;
    }

    public boolean isAdsRemoved() {
        return getParam(ADS_REMOVED).equals("1");
    }

    public void setAdsRemoved(boolean removed) {
        setParam(ADS_REMOVED, removed ? 1 : 0);
    }

    /** The last parameters received, or defaults when none were received yet; never null. */
    public ParamGestionApp getParamGestionApp() {
        String json = getParam(PARAM_GESTION_APP);
        ParamGestionApp res = null;
        if (!json.equals("")) {
            res = new Gson().fromJson(json, ParamGestionApp.class);
        }
        if (res == null) {
            res = new ParamGestionApp();
        }
        return res;
    }

    public void setParamGestionApp(ParamGestionApp param) {
        setParam(PARAM_GESTION_APP, new Gson().toJson(param));
    }

    public boolean isGrpdAccepted() {
        return getParam(GRPD_ACCEPTED).equals("1");
    }

    /** Stores the answer, and that the consent question was answered. */
    public void setGrpdAccepted(boolean accepted) {
        setParam(GRPD_ACCEPTED, accepted ? 1 : 0);
        setParam(GRPD_POPUP_DISPLAYED, 1);
    }

    public boolean isGrpdPopupDisplayed() {
        return getParam(GRPD_POPUP_DISPLAYED).equals("1");
    }
}
