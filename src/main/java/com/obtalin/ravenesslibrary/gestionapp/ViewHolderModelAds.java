/*
 * Fills one native ad row according to the kind of its ad. An AdinCube ad swaps the cell's own
 * views for a nested ViewHolderModelAdsAic cell in llVide. An Audience Network ad fills the texts
 * and registers the row with its SDK. A self-promotion entry fills the texts, loads its icon and
 * opens its link on tap. MyRecyclerView and MyViewAdsAbstract call setObjRecyclerView on each
 * bind, and the subclass supplies the placeholder icon and the AdinCube cell.
 */
package com.obtalin.ravenesslibrary.gestionapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adincube.sdk.NativeAd;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.objet.AutoPromo;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.squareup.picasso.Picasso;

/**
 * Holder of a native ad cell: the app passes the cell's views, one set per ad network. A
 * self-promotion or an Audience Network ad fills the cell's own views, an AdinCube ad shows the cell of
 * getViewAic in llVide.
 */
public abstract class ViewHolderModelAds extends RecyclerView.ViewHolder {

    protected Context context;
    protected ImageView icon;
    protected TextView title;
    protected TextView description;
    protected TextView sponsored;
    protected View callToAction;
    protected RelativeLayout rlView;
    protected LinearLayout llVide;
    protected com.facebook.ads.MediaView mediaViewFb;
    protected AdIconView adIconViewFb;

    public ViewHolderModelAds(Context context, View view, WsApiBase wsApiBase, ImageView icon, ImageView cover,
                              TextView title, TextView description, TextView sponsored, View callToAction,
                              RelativeLayout rlView, LinearLayout adChoicesContainer, int nativeMediaFbId,
                              NativeContentAdView nativeContentAdView, MediaView mediaViewAdmob,
                              NativeAdLayout nativeAdLayoutFb, AdIconView adIconViewFb,
                              RelativeLayout rlImage, LinearLayout llVide) {
        super(view);
        this.context = context;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.sponsored = sponsored;
        this.callToAction = callToAction;
        this.rlView = rlView;
        this.llVide = llVide;
        // The Audience Network media view is looked up by id inside the row, unlike the other
        // views, which are passed in.
        this.mediaViewFb = view.findViewById(nativeMediaFbId);
        this.adIconViewFb = adIconViewFb;
    }

    /**
     * Gives the title the bold MyFonts typeface and the description the regular one; the nested
     * AdinCube cell has its own init.
     */
    public void init(int currentPostionAds, MyFonts mf) {
        title.setTypeface(mf.getDefautBold());
        description.setTypeface(mf.getDefautRegular());
    }

    public abstract int getIconAppImageRessource();

    public abstract ViewHolderModelAdsAic getViewAic(Context context);

    /** Shows the ad of the row; a tap on a self-promotion opens its link, one on a network's ad reaches the ad. */
    public void setObjRecyclerView(ObjRecyclerView objRecyclerView) {
        // com.adincube.sdk.NativeAd and com.facebook.ads.NativeAd are different classes, so at
        // most one of the two network branches runs for an ad.
        boolean aic = objRecyclerView.ad instanceof NativeAd;
        rlView.setVisibility(aic ? View.GONE : View.VISIBLE);
        llVide.setVisibility(aic ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the AdinCube cell from an earlier bind must go before a new one is
        // added, or cells would pile up.
        llVide.removeAllViews();
        if (aic) {
            // A fresh AdinCube cell is built on every bind of an AdinCube row.
            ViewHolderModelAdsAic holderAic = getViewAic(context);
            holderAic.setNativeAd((NativeAd) objRecyclerView.ad);
            llVide.addView(holderAic.view);
        }
        if (objRecyclerView.ad instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) objRecyclerView.ad;
            title.setText(nativeAd.getAdvertiserName());
            description.setText(nativeAd.getAdBodyText());
            ((TextView) callToAction).setText(nativeAd.getAdCallToAction());
            sponsored.setText(nativeAd.getSponsoredTranslation());
            icon.setVisibility(View.GONE);
            mediaViewFb.setVisibility(View.VISIBLE);
            adIconViewFb.setVisibility(View.VISIBLE);
            // The SDK handles taps on the whole row and draws its media and icon views.
            nativeAd.registerViewForInteraction(itemView, mediaViewFb, adIconViewFb);
        }
        // GestionPub sets both ad and adAutoPromo to the same entry, so a self-promotion row
        // matches neither network branch and is filled only here.
        final AutoPromo autoPromo = objRecyclerView.adAutoPromo;
        if (autoPromo != null) {
            title.setText(autoPromo.TITRE);
            description.setText(autoPromo.DESCRIPTION);
            ((TextView) callToAction).setText(autoPromo.BOUTON);
            // The app's icon shows until the icon at the entry's URL loads.
            Picasso.get().load(autoPromo.URL_ICON).placeholder(getIconAppImageRessource()).into(icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(autoPromo.LIEN)));
                }
            });
        }
    }
}
