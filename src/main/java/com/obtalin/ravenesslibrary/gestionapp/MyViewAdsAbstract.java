package com.obtalin.ravenesslibrary.gestionapp;

import android.view.View;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

/**
 * A stand-alone ad view (outside the list) for one ObjRecyclerView: the subclass gives the
 * layout and its holder.
 */
public abstract class MyViewAdsAbstract {

    protected ObjRecyclerView objRecyclerView;

    public MyViewAdsAbstract(ObjRecyclerView objRecyclerView) {
        this.objRecyclerView = objRecyclerView;
    }

    protected abstract View getViewAds();

    public abstract ViewHolderModelAds getViewHolderAds(View view, int timeTabAds);

    public View getView() {
        View view = getViewAds();
        getViewHolderAds(view, 0).setObjRecyclerView(objRecyclerView);
        return view;
    }
}
