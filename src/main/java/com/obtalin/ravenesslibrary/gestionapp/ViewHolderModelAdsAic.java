/*
 * The subclass of ViewHolderModelAds builds one of these for each AdinCube row. setNativeAd fills
 * it, and the row then adds view to its llVide container.
 */
package com.obtalin.ravenesslibrary.gestionapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.AdinCube;
import com.adincube.sdk.NativeAd;
import com.adincube.sdk.NativeAdIconView;
import com.adincube.sdk.NativeAdMediaView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

/**
 * Views of an AdinCube native ad cell; the SDK's own views render the ad's icon, cover and AdChoices.
 */
public class ViewHolderModelAdsAic {

    /**
     * Public so the row holder can add it to llVide; it is also the cell that gets linked to the
     * ad.
     */
    public View view;
    protected TextView title;
    protected TextView description;
    protected AdChoicesView adChoicesView;
    protected NativeAdMediaView mediaView;
    protected View callToAction;
    protected NativeAdIconView iconView;

    public ViewHolderModelAdsAic(Context context, View view, WsApiBase wsApiBase, TextView title,
                                 TextView description, TextView sponsored, AdChoicesView adChoicesView,
                                 NativeAdMediaView mediaView, View callToAction, RelativeLayout rlView,
                                 NativeAdIconView iconView) {
        this.view = view;
        this.title = title;
        this.description = description;
        this.adChoicesView = adChoicesView;
        this.mediaView = mediaView;
        this.callToAction = callToAction;
        this.iconView = iconView;
    }

    /**
     * Gives the title the bold typeface and the description the regular one, as
     * ViewHolderModelAds.init does.
     */
    public void init(int value, MyFonts mf) {
        title.setTypeface(mf.getDefautBold());
        description.setTypeface(mf.getDefautRegular());
    }

    /** Links the ad to the cell: its texts show here and the SDK tracks the cell's taps. */
    public void setNativeAd(NativeAd nativeAd) {
        title.setText(nativeAd.getTitle());
        description.setText(nativeAd.getDescription());
        ((TextView) callToAction).setText(nativeAd.getCallToAction());
        // Each SDK view is given the ad itself and draws its own part of it.
        iconView.setNativeAd(nativeAd);
        mediaView.setNativeAd(nativeAd);
        adChoicesView.setNativeAd(nativeAd);
        // The cast throws ClassCastException when the cell's root view is not a ViewGroup.
        AdinCube.Native.link((ViewGroup) view, nativeAd);
    }
}
