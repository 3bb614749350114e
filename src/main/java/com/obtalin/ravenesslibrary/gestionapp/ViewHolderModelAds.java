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
 * Holder of a native ad cell: the app passes the cell's views, one set per ad network.
 */
public abstract class ViewHolderModelAds extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected View view;
    protected WsApiBase wsApiBase;
    protected ImageView icon;
    protected ImageView cover;
    protected TextView title;
    protected TextView description;
    protected TextView sponsored;
    protected View callToAction;
    protected RelativeLayout rlView;
    protected LinearLayout adChoicesContainer;
    protected int nativeMediaFbId;
    protected NativeContentAdView nativeContentAdView;
    protected MediaView mediaViewAdmob;
    protected NativeAdLayout nativeAdLayoutFb;
    protected AdIconView adIconViewFb;
    protected RelativeLayout rlImage;
    protected LinearLayout llVide;

    public ViewHolderModelAds(Context context, View view, WsApiBase wsApiBase, ImageView icon, ImageView cover,
                              TextView title, TextView description, TextView sponsored, View callToAction,
                              RelativeLayout rlView, LinearLayout adChoicesContainer, int nativeMediaFbId,
                              NativeContentAdView nativeContentAdView, MediaView mediaViewAdmob,
                              NativeAdLayout nativeAdLayoutFb, AdIconView adIconViewFb,
                              RelativeLayout rlImage, LinearLayout llVide) {
        super(view);
        this.mContext = context;
        this.view = view;
        this.wsApiBase = wsApiBase;
        this.icon = icon;
        this.cover = cover;
        this.title = title;
        this.description = description;
        this.sponsored = sponsored;
        this.callToAction = callToAction;
        this.rlView = rlView;
        this.adChoicesContainer = adChoicesContainer;
        this.nativeMediaFbId = nativeMediaFbId;
        this.nativeContentAdView = nativeContentAdView;
        this.mediaViewAdmob = mediaViewAdmob;
        this.nativeAdLayoutFb = nativeAdLayoutFb;
        this.adIconViewFb = adIconViewFb;
        this.rlImage = rlImage;
        this.llVide = llVide;
    }

    public void init(int currentPostionAds, MyFonts mf) {
        title.setTypeface(mf.getDefautBold());
        description.setTypeface(mf.getDefautRegular());
    }

    public abstract int getIconAppImageRessource();

    public abstract ViewHolderModelAdsAic getViewAic(Context context);
}
