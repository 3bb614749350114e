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
 * Views of an AdinCube native ad cell.
 */
public class ViewHolderModelAdsAic {

    protected Context mContext;
    protected View view;
    protected WsApiBase wsApiBase;
    protected TextView title;
    protected TextView description;
    protected TextView sponsored;
    protected AdChoicesView adChoicesView;
    protected NativeAdMediaView mediaView;
    protected View callToAction;
    protected RelativeLayout rlView;
    protected NativeAdIconView iconView;

    public ViewHolderModelAdsAic(Context context, View view, WsApiBase wsApiBase, TextView title,
                                 TextView description, TextView sponsored, AdChoicesView adChoicesView,
                                 NativeAdMediaView mediaView, View callToAction, RelativeLayout rlView,
                                 NativeAdIconView iconView) {
        this.mContext = context;
        this.view = view;
        this.wsApiBase = wsApiBase;
        this.title = title;
        this.description = description;
        this.sponsored = sponsored;
        this.adChoicesView = adChoicesView;
        this.mediaView = mediaView;
        this.callToAction = callToAction;
        this.rlView = rlView;
        this.iconView = iconView;
    }

    public void init(int value, MyFonts mf) {
        title.setTypeface(mf.getDefautBold());
        description.setTypeface(mf.getDefautRegular());
    }
}
