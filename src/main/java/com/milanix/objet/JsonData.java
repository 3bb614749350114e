/*
 * Holds a page number, an array of radios and a parameters object, defaulting to page 0, an empty
 * array and a fresh Parametres.
 */
package com.milanix.objet;

import com.jalretor.radiolib.objet.Parametres;
import com.jalretor.radiolib.objet.UneRadio;

public class JsonData {
    public int page = 0;
    public UneRadio[] RADIOS = {};
    public Parametres PARAMETRES = new Parametres();
}
