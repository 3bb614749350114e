package com.obtalin.ravenesslibrary.gestionapp;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.NativeAdIconView;
import com.adincube.sdk.NativeAdMediaView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

/**
 * Views of an AdinCube native ad cell; the SDK's own views render the ad.
 */
public class ViewHolderModelAdsAic {

    public View view;
    protected TextView title;
    protected TextView description;

    public ViewHolderModelAdsAic(Context context, View view, WsApiBase wsApiBase, TextView title,
                                 TextView description, TextView sponsored, AdChoicesView adChoicesView,
                                 NativeAdMediaView mediaView, View callToAction, RelativeLayout rlView,
                                 NativeAdIconView iconView) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public void init(int value, MyFonts mf) {
        title.setTypeface(mf.getDefautBold());
        description.setTypeface(mf.getDefautRegular());
    }
}
