package com.obtalin.ravenesslibrary.gestionapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

/**
 * Holder of a native ad cell: the app passes the cell's views, one set per ad network. No native
 * ad is requested yet (see GestionApp), so only the texts' fonts are set.
 */
public abstract class ViewHolderModelAds extends RecyclerView.ViewHolder {

    protected TextView title;
    protected TextView description;

    public ViewHolderModelAds(Context context, View view, WsApiBase wsApiBase, ImageView icon, ImageView cover,
                              TextView title, TextView description, TextView sponsored, View callToAction,
                              RelativeLayout rlView, LinearLayout adChoicesContainer, int nativeMediaFbId,
                              NativeContentAdView nativeContentAdView, MediaView mediaViewAdmob,
                              NativeAdLayout nativeAdLayoutFb, AdIconView adIconViewFb,
                              RelativeLayout rlImage, LinearLayout llVide) {
        super(view);
        this.title = title;
        this.description = description;
    }

    public void init(int currentPostionAds, MyFonts mf) {
        title.setTypeface(mf.getDefautBold());
        description.setTypeface(mf.getDefautRegular());
    }

    public abstract int getIconAppImageRessource();

    public abstract ViewHolderModelAdsAic getViewAic(Context context);
}
