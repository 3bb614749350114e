/*
 * Wraps the API's category array, which starts empty rather than null.
 */
package com.jalretor.radiolib.objet;

public class Categories {

    public Categorie[] CATEGORIES = {};
}
