package com.obtalin.ravenesslibrary.gestionapp;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are content rows put in mList by the subclass, among which the native
 * ads given through setNative are placed (from row FIRST_AD_POSITION, then after every
 * NATIVE_INTERVAL content rows). Content rows have view type 0 and are built and bound by the
 * subclass; this class builds and binds ad rows only.
 */
public abstract class MyRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_ADS = 1;
    private static final int FIRST_AD_POSITION = 3;

    protected List<ObjRecyclerView> mList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected ParamGestionApp paramGestionApp;
    protected int nbLaunchWithoutClick;

    private final List<ObjRecyclerView> natives = new ArrayList<>();
    private boolean adsAllowToBeDisplayed = true;
    private boolean adsRemoved = false;

    public MyRecyclerView(ParamGestionApp paramGestionApp, int nbLaunchWithoutClick, RecyclerView recyclerView) {
        this.paramGestionApp = paramGestionApp;
        this.nbLaunchWithoutClick = nbLaunchWithoutClick;
        this.recyclerView = recyclerView;
    }

    public abstract void reload();

    public abstract View getViewAds(ViewGroup parent);

    public abstract ViewHolderModelAds getViewHolderAds(View view, int currentPostionAds);

    /**
     * Takes the ad rows out of mList and, while ads are allowed and not removed, puts the natives
     * back among the content rows. The caller notifies the change.
     */
    public void setAllAds() {
        removeAdRows();
        if (!adsAllowToBeDisplayed || adsRemoved) {
            return;
        }
        int position = FIRST_AD_POSITION;
        for (ObjRecyclerView ad : natives) {
            if (position > mList.size()) {
                break;
            }
            mList.add(position, ad);
            position += paramGestionApp.NATIVE_INTERVAL + 1;
        }
    }

    private void removeAdRows() {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).isAd()) {
                mList.remove(i);
            }
        }
    }

    public void setAdsAllowToBeDisplayed(boolean allowed) {
        adsAllowToBeDisplayed = allowed;
        int count = mList.size();
        setAllAds();
        if (mList.size() != count) {
            notifyDataSetChanged();
        }
    }

    public void setParamGestionApp(ParamGestionApp paramGestionApp) {
        this.paramGestionApp = paramGestionApp;
    }

    /** Adds a native ad row (an ObjRecyclerView whose ad is set) and places it. */
    public void setNative(ObjRecyclerView objRecyclerView) {
        natives.add(objRecyclerView);
        setAllAds();
        notifyDataSetChanged();
    }

    /** Ads were removed (purchase): takes the ad rows out for good. */
    public void deleteAllAds() {
        adsRemoved = true;
        natives.clear();
        removeAdRows();
        notifyDataSetChanged();
    }

    public void onDestroy() {
        natives.clear();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isAd() ? ITEM_ADS : 0;
    }

    /** Builds ad holders; for a content row (type 0) it returns null and the subclass builds it. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_ADS) {
            return getViewHolderAds(getViewAds(parent), 0);
        }
        return null;
    }

    /** Content rows are bound by the subclass. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderModelAds) {
            ((ViewHolderModelAds) holder).setObjRecyclerView(mList.get(position));
        }
    }
}
