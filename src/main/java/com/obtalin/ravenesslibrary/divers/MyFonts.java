/*
 * Both typefaces load once in the constructor, so every getter call returns the same Typeface
 * object and the ad holders set fonts without reading the assets again.
 */
package com.obtalin.ravenesslibrary.divers;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * The app's two typefaces, loaded from assets fonts/DefautBold.otf and fonts/DefautRegular.otf.
 */
public class MyFonts {

    private final Typeface defautBold;
    private final Typeface defautRegular;

    public MyFonts(AssetManager assets) {
        defautBold = Typeface.createFromAsset(assets, "fonts/DefautBold.otf");
        defautRegular = Typeface.createFromAsset(assets, "fonts/DefautRegular.otf");
    }

    public Typeface getDefautBold() {
        return defautBold;
    }

    public Typeface getDefautRegular() {
        return defautRegular;
    }
}
