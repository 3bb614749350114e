/*
 * Keeps app settings in an SQLite key-value store through BddParam, with integer keys. It holds
 * the current radio id, the search text, launch counters, and the rating and cookie flags. It also
 * stores favorites and the cached radio list as Gson JSON, along with date stamps.
 */
package com.milanix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.milanix.objet.Favoris;
import com.milanix.objet.JsonData;
import com.jalretor.radiolib.objet.Parametres;
import com.jalretor.radiolib.objet.UneRadio;
import com.obtalin.ravenesslibrary.divers.BddParam;

import java.util.Calendar;

public class MyBddParam extends BddParam {

    /**
     * Each constant is a distinct storage slot, so changing a value makes data already stored
     * under the old key unreachable.
     */
    public static final int POSITION_COURANTE = 0;
    public static final int SEARCH_TEXT = 1;
    public static final int RADIO_JSON_OLD = 5;
    public static final int DATE_MAJ_RADIO = 4;
    public static final int NB_LAUNCH = 6;
    public static final int DATE_PUB = 7;
    public static final int HAS_RATING = 8;
    public static final int FAVORIS = 10;
    public static final int COOKIE_MESSAGE = 11;
    public static final int RADIO_JSON = 20;

    public MyBddParam(SQLiteDatabase database) {
        super(database);
    }

    public void setPosition(int idRadio) {
        setParam(POSITION_COURANTE, idRadio);
    }

    public int getIdInterneRadioCourante() {
        // A missing value defaults to "0", and Integer.valueOf throws if the stored text is not
        // numeric.
        return (Integer.valueOf(getParam(POSITION_COURANTE, "0")));
    }

    @Override
    public void resetNbLaunchWithoutClick() {
        // Key 10007 is a literal that must stay identical across the three launches-without-click
        // methods.
        setParam(10007, 0);
    }

    @Override
    public void addNbLaunchWithoutClick() {
        // Reads, increments and writes in separate steps: a stored 3 becomes 4.
        int nb = getNbLaunchWithoutClick();
        nb += 1;
        setParam(10007, nb);
    }

    @Override
    public int getNbLaunchWithoutClick() {
        return (Integer.valueOf(getParam(10007, "0")));
    }

    public void AddNbLaunch() {
        int nb = getNbLaunch();
        nb += 1;
        setParam(NB_LAUNCH, nb);
    }

    @Override
    public int getNbLaunch() {
        return (Integer.valueOf(getParam(NB_LAUNCH, "0")));
    }

    @Override
    public boolean isRatingDone() {
        // Only the exact string "1" counts as done.
        return (getParam(HAS_RATING).equals("1"));
    }

    public void setRatingDone(boolean done) {
        if (done) {
            setParam(HAS_RATING, "1");
        } else {
            setParam(HAS_RATING, "0");
        }
    }

    public String getSearchText() {
        return (getParam(SEARCH_TEXT, ""));
    }

    public void setSearchText(String text) {
        setParam(SEARCH_TEXT, text);
    }

    public void setListeRadio(JsonData data) {
        setParam(RADIO_JSON, WsApi.ListeRadioToJson(data));
    }

    /**
     * An empty stored string yields a default JsonData. A null RADIOS is replaced by an empty
     * array, a null PARAMETRES by defaults, and a zero LIKE repeat by the library default. If
     * parsing throws, those fallbacks are skipped and the fresh JsonData is returned as it was
     * constructed.
     */
    public JsonData getJsonData() {
        JsonData res = new JsonData();

        try {
            String json = getParam(RADIO_JSON);
            if (!json.equals("")) {
                res = new Gson().fromJson(json, JsonData.class);
            }

            if (res.RADIOS == null) {
                res.RADIOS = new UneRadio[]{};
            }
            if (res.PARAMETRES == null) {
                res.PARAMETRES = new Parametres();
            }

            if (res.PARAMETRES.getLIKE_NB_LAUNCH_REPEAT() == 0) {
                res.PARAMETRES.setLIKE_NB_LAUNCH_REPEAT(Parametres.DEFAULT_LIKE_NB_LAUNCH_REPEAT);
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
        return (res);
    }

    public void setDateMajRadio() {
        setParam(DATE_MAJ_RADIO, generateDateMajRadio());
    }

    /**
     * Calendar.MONTH is zero-based and nothing is zero-padded, so the fifth of March gives year,
     * then 2, then 5.
     */
    public String generateDateMajRadio() {
        String res = "";
        Calendar cal = Calendar.getInstance();
        res += String.valueOf(cal.get(Calendar.YEAR)) + "-";
        res += String.valueOf(cal.get(Calendar.MONTH)) + "-";
        res += String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        return (res);
    }

    public String getDateMajRadio() {
        return (getParam(DATE_MAJ_RADIO));
    }

    public void setDatePub() {
        // Uses the same date format as the radio update stamp.
        setParam(DATE_PUB, generateDateMajRadio());
    }

    public String getDatePub() {
        return (getParam(DATE_PUB));
    }

    public Favoris getFavoris() {
        Gson gson = new Gson();
        // Gson returns null when no favorites are stored, and a new empty Favoris is used in that
        // case.
        Favoris res = gson.fromJson(getParam(FAVORIS), Favoris.class);
        if (res == null) {
            res = new Favoris();
        }
        return (res);
    }

    public void setFavoris(Favoris favoris) {
        Gson gson = new Gson();
        setParam(FAVORIS, gson.toJson(favoris));
    }


    public void setCookieMessage() {
        setParam(COOKIE_MESSAGE, "1");
    }

    public boolean isCookieMessageDone() {
        return (getParam(COOKIE_MESSAGE).equals("1"));
    }

    @Override
    public String getIdentifiant(Context _context) {
        String res = super.getIdentifiant(_context);
        // Adds a "_v5" suffix to the base identifier.
        res += "_v5";
        return (res);
    }
}
