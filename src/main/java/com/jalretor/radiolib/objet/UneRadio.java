package com.jalretor.radiolib.objet;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

/**
 * A radio of the list, as the API sends it. A new instance has ID -1, the "no radio" marker.
 */
public class UneRadio extends ObjRecyclerView {

    private int ID = -1;
    private String NOM = "";
    private String URL_IMAGE = "";
    private String URL_STREAM = "";
    private String CATEGORIE = "";
    private int BITRATE = 0;
    private boolean LIKED = false;

    public UneRadio() {
    }

    public int getId() {
        return ID;
    }

    public String getNom() {
        return NOM;
    }

    public String getUrlImage() {
        return URL_IMAGE;
    }

    public String getUrlStream() {
        return URL_STREAM;
    }

    public String getCATEGORIE() {
        return CATEGORIE;
    }

    public boolean isLiked() {
        return LIKED;
    }

    public void setLiked(boolean liked) {
        LIKED = liked;
    }

    /**
     * "128kbps", followed by " - " when suffix (the text shown after it) is not empty; "" when the
     * bitrate is unknown.
     */
    public String getBitrateForDisplay(String suffix) {
        if (BITRATE <= 0) {
            return "";
        }
        return BITRATE + "kbps" + (suffix.isEmpty() ? "" : " - ");
    }
}
