/*
 * Gives the library's ad cell base class the banner layout and a view holder. The holder passes
 * every ad-related child view of that layout to the library's ViewHolderModelAds, along with a
 * WsApiBase built from the app identifier and a link string resource. It initialises itself right
 * away in its constructor. Failures there appear as a toast instead of being thrown.
 */
package com.milanix.russif.include;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.MyViewAdsAbstract;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAds;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAdsAic;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

public class MyViewAds extends MyViewAdsAbstract {

    private MainActivity mainActivity;

    public MyViewAds(MainActivity _mainActivity, ObjRecyclerView _objRecyclerView) {
        super(_objRecyclerView);
        mainActivity = _mainActivity;
    }

    @Override
    protected View getViewAds() {
        // Inflated with a null parent, so the layout_ attributes on the layout's root element are
        // not applied by the inflater.
        return View.inflate(mainActivity, R.layout.cell_ads_bandeau, null);
    }

    @Override
    public ViewHolderModelAds getViewHolderAds(View v, int timeTabAds) {
        return new ViewHolderModel(v, timeTabAds);
    }

    public class ViewHolderModel extends ViewHolderModelAds {
        public ViewHolderModel(View v, int timeTabAds) {
            // Each lookup is cast to a specific type. A view of a different type under one of
            // these IDs would throw ClassCastException here. native_media_fb is passed as an ID
            // rather than as a view.
            super(mainActivity,
                    v,
                    new WsApiBase(mainActivity, mainActivity.myBddParam.getIdentifiant(mainActivity), mainActivity.getString(R.string.link_api_gestion_app)),
                    (ImageView) v.findViewById(R.id.native_icon_image),
                    (ImageView) v.findViewById(R.id.native_cover_image),
                    (TextView) v.findViewById(R.id.tv_titre),
                    (TextView) v.findViewById(R.id.tv_description),
                    (TextView) v.findViewById(R.id.tv_sponsored),
                    v.findViewById(R.id.native_ad_call_to_action),
                    (RelativeLayout) v.findViewById(R.id.rl_view),
                    (LinearLayout) v.findViewById(R.id.ll_ad_choices_container),
                    R.id.native_media_fb,
                    (NativeContentAdView) v.findViewById(R.id.ncva),
                    (MediaView) v.findViewById(R.id.native_media_admob),
                    (NativeAdLayout) v.findViewById(R.id.native_ad_container_fb),
                    (AdIconView) v.findViewById(R.id.native_icon_image_fb),
                    (RelativeLayout) v.findViewById(R.id.rl_image),
                    (LinearLayout) v.findViewById(R.id.ll_vide));

            // If init throws, its message is shown as a short toast and the holder is still
            // constructed and returned.
            try {
                init(timeTabAds, mainActivity.mf);
            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Always returns null; this subclass supplies no such holder.
         */
        @Override
        public ViewHolderModelAdsAic getViewAic(Context context) {
            return null;
        }

        @Override
        public int getIconAppImageRessource() {
            // The app launcher icon.
            return R.mipmap.ic_launcher;
        }
    }
}
