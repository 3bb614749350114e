package com.jalretor.radiolib.objet;

/**
 * A radio category. ID 0 is the "all categories" entry.
 */
public class Categorie {

    public int ID;
    public String LIBELLE;

    public static Categorie createDefautAll(String label) {
        Categorie categorie = new Categorie();
        categorie.ID = 0;
        categorie.LIBELLE = label;
        return categorie;
    }
}
