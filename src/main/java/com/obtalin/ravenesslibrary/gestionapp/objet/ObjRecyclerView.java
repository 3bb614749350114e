package com.obtalin.ravenesslibrary.gestionapp.objet;

/**
 * An element of MyRecyclerView's list: a content row (a radio) or, when ad is set, an ad row.
 * The ad fields are transient so that rows stored as JSON carry none.
 */
public class ObjRecyclerView {

    /** The native ad this row shows; null for a content row. */
    public transient Object ad = null;
    /** The self-promotion this ad shows, if it is one; null otherwise. */
    public transient AutoPromo adAutoPromo = null;

    public ObjRecyclerView() {
    }

    public boolean isAd() {
        return ad != null;
    }
}
