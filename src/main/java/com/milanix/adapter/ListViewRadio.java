/*
 * Adapts a paged list of radio stations, with ad rows mixed in by the MyRecyclerView superclass,
 * to a RecyclerView. Rows come first from the JsonData cached in MyBddParam, then from
 * WrapperRadios, whose callback clears the list on page 1 and appends later pages. Binding the
 * last row requests the next page until an empty page sets the end flag, and reload() starts again
 * at page 1 with the current search text and category filter. getNextRadio and getPreviousRadio
 * step through the same list around radioEnCours, skipping ad rows, and row clicks are forwarded
 * to the OnEventRecycleView listener.
 */
package com.milanix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.NativeAdIconView;
import com.adincube.sdk.NativeAdMediaView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.milanix.objet.JsonData;
import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.milanix.utils.MyBddParam;
import com.milanix.utils.WrapperRadios;
import com.jalretor.radiolib.objet.UneRadio;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.MyRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAds;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAdsAic;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListViewRadio extends MyRecyclerView {
    /**
     * View type for station rows; ad rows keep whatever type the superclass returns.
     */
    private static final int ITEM_RADIO = 0;
    MainActivity mainActivity;
    JsonData jsonData;
    /**
     * Next page number to request; reload resets it to 1 and each request post-increments it.
     */
    int page =1;
    /**
     * Set once a page arrives with no stations; while true, binding the last row asks for no more
     * pages.
     */
    boolean fin = false;
    /**
     * Current search text and category id, reused by every page request and by the no-argument
     * reload overloads.
     */
    String search ="";
    int idFiltreCat =0;
    MyBddParam mParam;
    SwipeRefreshLayout swipe;
    /**
     * Station shown as playing; an id of -1 means none, and the navigation methods then fall back
     * to oldRadioEnCours.
     */
    private UneRadio radioEnCours = new UneRadio();
    private UneRadio oldRadioEnCours= new UneRadio();
    private Typeface typoBase;
    private Typeface typoBold;
    /**
     * Receives clicks, likes and fresh page-1 data; it is called without a null check, so it must
     * be set before rows are clicked or data arrives.
     */
    private OnEventRecycleView onEvent = null;

    /**
     * Builds the list in this order: cached rows, then fonts, then the network wrapper and its
     * callbacks, then the refresh button handler.
     */
    public ListViewRadio(MainActivity mainActivity, MyBddParam myBddParam, ParamGestionApp paramGestionApp, String typeRadios, String codePays, SwipeRefreshLayout swipe, final ProgressBar progressBarRadios, ImageView iv_refreshRadios, RecyclerView rv_radios) {
        super(paramGestionApp, myBddParam.getNbLaunchWithoutClick(), rv_radios);
        this.swipe =swipe;
        this.mainActivity =mainActivity;
        this.mParam =myBddParam;
        this.search = myBddParam.getSearchText();
        jsonData=myBddParam.getJsonData();

                    // The cached data can be absent or invalid, so a failure falls back to an
                    // empty list; onInit true keeps an empty cache from setting fin.
                    try {
                        addData(Arrays.asList(jsonData.RADIOS), true);
                    }  catch (Exception e) {
                        addData(new ArrayList<UneRadio>(), true);
                        e.printStackTrace();
            }
         // An empty list after the cache load means nothing can be shown yet, so the spinner stays
         // until the first callback hides it.
         if(mList.size() ==0){
                            progressBarRadios.setVisibility(View.VISIBLE);
            }

        typoBase= Typeface.createFromAsset(mainActivity.getAssets(), "fonts/DefautRegular.otf");
        typoBold= Typeface.createFromAsset(mainActivity.getAssets(), "fonts/DefautBold.otf");

        // All page requests go through this wrapper, and its answers come back only through the
        // listener registered below.
        wr= new  WrapperRadios(mainActivity, typeRadios, codePays);
        wr. SetOnEventListenerCall(new WrapperRadios.OnEventDataReceived() {
            @Override
            public void OnGetData(JsonData jsonData) {
                        try {
                            // Page 1 means a fresh load, so the old rows are dropped and the new
                            // data replaces the cached copy in MyBddParam before the stations are
                            // added.
                            if(jsonData.page ==1){
                                ListViewRadio.this.jsonData = jsonData;
                                mList.clear();
                                notifyDataSetChanged();
                                mParam.setListeRadio(jsonData);
                            }
                            // onInit false lets an empty page set fin inside addData; the length
                            // check below sets it as well.
                            addData(Arrays.asList(jsonData.RADIOS), false);
                            if(jsonData.RADIOS.length ==0){
                                fin =true;
                            }
                            // The listener is told only about page-1 results, after the rows are
                            // in place.
                            if(jsonData.page ==1){
                                onEvent.OnGetData(jsonData);
                            }
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These views are reset even when parsing threw, so a failed page never
                        // leaves the spinner running.
                        swipe.setRefreshing(false);
                        progressBarRadios.setVisibility(View.GONE);
                        iv_refreshRadios.setVisibility(View.GONE);
            }
            @Override
            public void OnError(String strErreur) {
                // On error the refresh icon is shown, so the user has a way to retry.
                progressBarRadios.setVisibility(View.GONE);
                swipe.setRefreshing(false);
                Toast.makeText(mainActivity, strErreur, Toast.LENGTH_SHORT).show();
                iv_refreshRadios.setVisibility(View.VISIBLE);
            }
        });

        // Retry reloads with the stored search and filter, then hides the icon until another error
        // shows it again.
        iv_refreshRadios.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               reload();
               iv_refreshRadios.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Must be called before any row is bound or clicked, because the row handlers and the data
     * callback use onEvent directly.
     */
    public void setOnEventListener(OnEventRecycleView event){
        this.onEvent=event;
    }

    public JsonData getJsonData(){
        return this.jsonData;
    }
    /**
     * Callbacks to the hosting screen: row click, long click, like toggle, and arrival of fresh
     * page-1 data.
     */
    public interface OnEventRecycleView{
        void onClickRadio(UneRadio nextRadio);
        void onLongClickRadio(UneRadio nextRadio);
        void revertLike(UneRadio radio);
        void OnGetData(JsonData jsonData);
    }

    /**
     * Appends stations and refreshes the whole list; an empty batch changes nothing on screen.
     */
    private void addData(List<UneRadio> data, boolean onInit){

        // An empty batch during construction is just an empty cache, while an empty page from the
        // server means no more pages exist.
        if (data.isEmpty()) {
            if(!onInit) {
                fin = true;
            }
        } else {
            mList.addAll(data);
            // setAllAds is called after every append, while the recycled view pool is cleared so
            // that no stale holder is reused for a row whose type may have changed.
            setAllAds();
            recyclerView.getRecycledViewPool().clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Network wrapper set up in the constructor; every page request goes through it.
     */
    public WrapperRadios wr;

    /**
     * Reloads with the stored search text and category filter; each overload fills in the values
     * it was not given from the fields.
     */
    @Override
    public void reload() {
        reload(search, idFiltreCat);
    }
    public void reload(String search){
        reload(search, idFiltreCat);
    }
    public void reload(int idFiltreCat){
        reload(search, idFiltreCat);
    }
    /**
     * Stores the new filter and persists the search text, then requests page 1 and leaves page at
     * 2 for the next scroll request.
     */
    public void reload(String search, int idFiltreCat){
        this.search =search;
        this.idFiltreCat =idFiltreCat;
        mParam.setSearchText(search);
        swipe.setRefreshing(true);
        // Resetting page and fin here lets paging start over even after an earlier empty page
        // ended it.
        page =1;
        fin =false;
        wr.addTask(page++,  search,idFiltreCat);
        // page has already been incremented here, so after a reload the logged value is 2.
        Log.i("DEBUG", "api/  page="+page + " idFiltreCat="+idFiltreCat + " search="+search);
    }

    /**
     * Counts every row in mList, ad rows included.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Ad rows keep the superclass type, so its holder creation and binding handle them; every
     * other row is a station.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if(mList.get(position).isAd())return type;
        else {
            return ITEM_RADIO;
        }
    }

    /**
     * Inflates the layout used for ad rows.
     */
    @Override
    public View getViewAds(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ads, parent, false);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The superclass is always called first; its holder is returned for every type except
        // ITEM_RADIO, which gets its own cell.
        RecyclerView.ViewHolder v = super.onCreateViewHolder(parent, viewType);
        if (viewType != ITEM_RADIO) {
            return v;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_radio, parent, false);
        return new ViewHolderCellRadio(view);
    }

    /**
     * Binds a row, using the moment the last row appears on screen as the signal to load the next
     * page.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            // When the last row is bound and more pages may exist, the next page is requested with
            // the current filter and the refresh spinner is shown.
            if (position == getCount()-1) {
                if (!fin ) {
                    wr.addTask(page++, search, idFiltreCat);
                    swipe.setRefreshing(true);
                }
            }

            // Only station rows are updated here; ad rows were bound by the superclass call above.
            if (holder.getItemViewType() == ITEM_RADIO) {
                ((ViewHolderCellRadio) holder).update( (UneRadio)mList.get(position), radioEnCours);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the station that is highlighted as playing.
     */
    public UneRadio getRadioEnCours() {

        return radioEnCours;
    }

    /**
     * Sets the highlighted station; rows pick up the change only the next time they are bound.
     */
    public void setRadioEnCours(UneRadio radioEnCours) {
        this.radioEnCours = radioEnCours;
    }

    /**
     * Returns the station after the current one, skipping up to two ad rows and wrapping to the
     * top of the list. For example, in [A id 5, ad, B id 7] with current 5, row 1 is an ad, so B
     * is returned; with current 7 the end is reached and A is returned.
     */
    public UneRadio getNextRadio() {
        // An id of -1 means nothing is playing, so the fallback station is tried before searching.
        if(radioEnCours.getId() == -1) radioEnCours=oldRadioEnCours;

        int count = mList.size();
        UneRadio radio = new UneRadio();
        if(count > 0) {
            //si aucune radio n'a jamais été lue
            if (radioEnCours.getId() == -1) {
                if (!mList.get(0).isAd()) {
                    return ((UneRadio) mList.get(0));
                } else if (count > 1 && !mList.get(1).isAd()) {
                    return ((UneRadio) mList.get(1));
                } else if (count > 2 && !mList.get(2).isAd()) {
                    return ((UneRadio) mList.get(2));
                } else {

                    return radio;
                }
            }

            // Finds the row of the current station; if no nearby station row follows, the scan
            // goes on and may end in the fallback below.
            for (int i=0; i<count; i++) {
                if (!mList.get(i).isAd()
                        && ((UneRadio) mList.get(i)).getId() == radioEnCours.getId()) {
                    // The last row has no successor, so the first station among rows 0 to 2 is
                    // chosen instead.
                    if(i+1 >= count) {
                        //fin de liste radios
                        if (!mList.get(0).isAd()) {
                            return ((UneRadio) mList.get(0));
                        } else if (count > 1 && !mList.get(1).isAd()) {
                            return ((UneRadio) mList.get(1));
                        } else if (count > 2 && !mList.get(2).isAd()) {
                            return ((UneRadio) mList.get(2));
                        }
                    }else {
                        // Only three rows ahead are checked, which covers a station followed by up
                        // to two ad rows.
                        if (!mList.get(i + 1).isAd()) {
                            return ((UneRadio) mList.get(i + 1));
                        } else if (i + 2 < count && !mList.get(i + 2).isAd()) {
                            return ((UneRadio) mList.get(i + 2));
                        } else if (i + 3 < count && !mList.get(i + 3).isAd()) {
                            return ((UneRadio) mList.get(i + 3));
                        }
                    }
                }
            }
            //pas trouvé on retourne la première radio trouvée
            if (!mList.get(0).isAd()) {
                return ((UneRadio) mList.get(0));
            } else if (count > 1 && !mList.get(1).isAd()) {
                return ((UneRadio) mList.get(1));
            } else if (count > 2 && !mList.get(2).isAd()) {
                return ((UneRadio) mList.get(2));
            }
        }
        // Empty list, or no station among the rows checked: a new UneRadio is returned, never
        // null.
        return radio;
    }

    /**
     * Returns the station before the current one, skipping ad rows and wrapping to the end of the
     * list; with no match it falls back to row 0 or 1.
     */
    public UneRadio getPreviousRadio() {
        // Same fallback as getNextRadio when nothing is playing.
        if(radioEnCours.getId()==-1) radioEnCours=oldRadioEnCours;

        int count = mList.size();
        if (count > 0) {
            //si aucune radio n'a jamais été lue
            if(radioEnCours.getId()==-1) {

                // Without a current radio this returns row 0, or otherwise row 1, when it is not an
                // ad.
                if(!mList.get(0).isAd()) {
                    return ((UneRadio) mList.get(0));
                }else if (count > 1 && !mList.get(1).isAd()) {
                    return ((UneRadio) mList.get(1));
                } else {
                    return new UneRadio();
                }

            }

            // Searches for the current station row, then looks one row back and then two rows
            // back.
            for (int i=0; i<count; i++) {
                if (!mList.get(i).isAd()
                        && ((UneRadio) mList.get(i)).getId() == radioEnCours.getId()) {

                    // Negative indexes wrap around the end of the list. For example, with 5 rows,
                    // a current station at row 1 and an ad at row 0, i-2 is -1, so row count+i-2 =
                    // 4 is tried.
                    if ((i-1 >= 0 &&  !mList.get(i-1).isAd())) {
                        return ((UneRadio) mList.get(i-1));
                    } else if (i-1 < 0 &&  !mList.get(count-1).isAd()) {
                        return ((UneRadio) mList.get(count-1));
                    } else if ((i-2 >= 0 &&  !mList.get(i-2).isAd())) {
                        return ((UneRadio) mList.get(i-2));
                    } else if (i-2 < 0 && count-2 >=0 &&  !mList.get(count+i-2).isAd()) {
                        return ((UneRadio) mList.get(count+i-2));
                    }

                }
            }
            // Current station not found in the list: fall back to the first station among rows 0
            // and 1.
            if (!mList.get(0).isAd()) {
                return ((UneRadio) mList.get(0));
            } else if (count > 1 && !mList.get(1).isAd()) {
                return ((UneRadio) mList.get(1));
            } else {
                return new UneRadio();
            }

        } else {
            return new UneRadio();
        }
    }

    /**
     * Ad rows get a ViewHolderModel built for the given ad position.
     */
    @Override
    public ViewHolderModelAds getViewHolderAds(View view, int currentPostionAds) {
        return new ViewHolderModel(view, currentPostionAds);
    }

    /**
     * Same count as getItemCount; onBindViewHolder uses it to spot the last row.
     */
    public int getCount() {
        return mList.size();
    }

    /**
     * Holds the views of one station cell, looked up once when the holder is created.
     */
    private class ViewHolderCellRadio extends RecyclerView.ViewHolder {
         View v;
        private ImageView iv_like;
        private ImageView logo_radio;
        private ImageView iv_play;
        private TextView tv_nom_radio;
        private TextView tv_categorie;
        private RelativeLayout rl_bandeau;

        public ViewHolderCellRadio(View view) {
            super(view);
            v=view;
            iv_like=(ImageView) v.findViewById(R.id.iv_like);
            logo_radio=(ImageView) v.findViewById(R.id.case_img_radio);
            iv_play=(ImageView) v.findViewById(R.id.iv_play);
            tv_nom_radio=(TextView) v.findViewById(R.id.tv_nom_radio);
            tv_categorie=(TextView) v.findViewById(R.id.tv_categorie);
            rl_bandeau=(RelativeLayout) v.findViewById(R.id.rl_bandeau);
        }

        /**
         * Fills the cell for one station and highlights it when its id equals the playing
         * station's id.
         */
        public void update( final UneRadio radio, UneRadio radioEnCours) {
            // Picasso shows the default logo while loading; an empty URL gets the default logo
            // directly without a request.
            if(!radio.getUrlImage().equals("")){
                Picasso.get().load(radio.getUrlImage()).placeholder(R.mipmap.defaut).fit().centerCrop().into(logo_radio);
            }else {
                logo_radio.setImageResource(R.mipmap.defaut);
            }

            // Fonts are set on every bind because holders are reused between rows.
            tv_nom_radio.setTypeface(typoBold);
            tv_categorie.setTypeface(typoBase);

            tv_nom_radio.setText(radio.getNom() );
                // The category line is the bitrate text followed by the category name.
                tv_categorie.setText( radio.getBitrateForDisplay(radio.getCATEGORIE()) + radio.getCATEGORIE());

            // Like, play and text colors all depend on whether this row is the playing station.
            if(radioEnCours.getId() == radio.getId()){
                // These colors are replaced further down in this branch, so liste_radio_playing is
                // the color that shows.
                tv_nom_radio.setTextColor(mainActivity.getResources().getColor(R.color.fond_base));
                tv_categorie.setTextColor(mainActivity.getResources().getColor(R.color.fond_base));

                if(radio.isLiked()){
                    iv_like.setImageResource(R.mipmap.like_play_ok);
                }else {
                    iv_like.setImageResource(R.mipmap.like_play_on);
                }

                // The play icon follows the player state: 2 and 3 show list_play_on, any other
                // state shows list_pause, and with no player the icon is list_play_on.
                if(mainActivity.mGestionRadio!=null) {
                    int status = mainActivity.mGestionRadio.getEtatCourant();

                    switch (status) {
                        case 2:
                        case 3:
                            iv_play.setImageResource(R.mipmap.list_play_on);
                            break;
                        default:
                            iv_play.setImageResource(R.mipmap.list_pause);
                    }

                } else {
                    iv_play.setImageResource(R.mipmap.list_play_on);
                }

                tv_nom_radio.setTextColor(ContextCompat.getColor(mainActivity,
                        R.color.liste_radio_playing));
                tv_categorie.setTextColor(ContextCompat.getColor(mainActivity,
                        R.color.liste_radio_playing));
            }else{
                // Rows that are not playing always show the off play icon; only the like icon
                // depends on the station.
                tv_nom_radio.setTextColor(mainActivity.getResources().getColor(R.color.textLvNomRadioOff));
                tv_categorie.setTextColor(mainActivity.getResources().getColor(R.color.textLvNomRadioOff));
                iv_play.setImageResource(R.mipmap.list_play_off);

                if(radio.isLiked()){
                    iv_like.setImageResource(R.mipmap.like_play_ok);
                }else {
                    iv_like.setImageResource(R.mipmap.like_play_off);
                }
            }

            // Listeners are set again on every bind so that they capture this row's station rather
            // than the one a reused holder showed before.
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent.revertLike(radio);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent.onClickRadio(radio);
                }
            });

            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onEvent.onLongClickRadio(radio);
                    return true;
                }
            });
        }
    }

    /**
     * Ad holder that hands the superclass its cell views and the ad settings, then initializes it
     * for one ad position.
     */
    public class ViewHolderModel extends ViewHolderModelAds {

        /**
         * Gives the superclass every view of cell_ads it fills, plus a WsApiBase built from the
         * app identifier and the management API address string.
         */
        public ViewHolderModel(View view, int currentPostionAds) {
            super(mainActivity, view, new WsApiBase(mainActivity,
                            mainActivity.myBddParam.getIdentifiant(mainActivity),
                            mainActivity.getString(R.string.link_api_gestion_app)),
                    (ImageView)view.findViewById(R.id.native_icon_image),
                    (ImageView)view.findViewById(R.id.native_cover_image),
                    (TextView)view.findViewById(com.jalretor.radiolib.R.id.tv_titre),
                    (TextView)view.findViewById(R.id.tv_description),
                    (TextView)view.findViewById(R.id.tv_sponsored),
                    view.findViewById(R.id.native_ad_call_to_action),
                    (RelativeLayout)view.findViewById(R.id.rl_view),
                    (LinearLayout)view.findViewById(R.id.ll_ad_choices_container),
                    R.id.native_media_fb,
                    (NativeContentAdView)view.findViewById(R.id.ncva),
                    (MediaView)view.findViewById(R.id.native_media_admob),
                    (NativeAdLayout)view.findViewById(R.id.native_ad_container_fb),
                    (AdIconView)view.findViewById(R.id.native_icon_image_fb),
                    (RelativeLayout)view.findViewById(R.id.rl_image),
                    (LinearLayout)view.findViewById(com.jalretor.radiolib.R.id.ll_vide)
                    );
            // A failed ad init is shown as a toast and logged, and the holder is still returned to
            // the list.
            try {
                init(currentPostionAds, mainActivity.mf);
            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        /**
         * Icon resource from the radio library supplied to the ad superclass.
         */
        @Override
        public int getIconAppImageRessource(){
            return com.jalretor.radiolib.R.mipmap.ic_launcher;
        }

        /**
         * Builds the alternative ad cell from cell_ads_aic with its own views and initializes it
         * before returning it.
         */
        @Override
        public ViewHolderModelAdsAic getViewAic(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the caller decides where the cell goes.
            View viewCellAds = inflater.inflate(R.layout.cell_ads_aic, null);

            ViewHolderModelAdsAic holderAic=new ViewHolderModelAdsAic(mainActivity, viewCellAds,  new WsApiBase(mainActivity,
                            mainActivity.myBddParam.getIdentifiant(mainActivity),
                            mainActivity.getString(R.string.link_api_gestion_app)),
                    (TextView)viewCellAds.findViewById(com.jalretor.radiolib.R.id.tv_titre),
                    (TextView)viewCellAds.findViewById(R.id.tv_description),
                    (TextView)viewCellAds.findViewById(R.id.tv_sponsored),
                    (AdChoicesView)viewCellAds.findViewById(R.id.ad_choices_container_aic),
                    (NativeAdMediaView)viewCellAds.findViewById(R.id.native_cover_media),
                    viewCellAds.findViewById(R.id.native_ad_call_to_action),
                    (RelativeLayout)viewCellAds.findViewById(R.id.rl_view),
                    (NativeAdIconView)viewCellAds.findViewById(R.id.native_icon_image_aic));

            try {
                // An init failure is only logged, and the holder is returned as it is.
                holderAic.init(130, mainActivity.mf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return holderAic;
        }
    }
}
