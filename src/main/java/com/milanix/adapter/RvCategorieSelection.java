/*
 * Feeds a RecyclerView with categories fetched once through a WrapperCategorie, with a synthetic
 * "all" entry always placed first, and tracks the selected entry by its ID. load() starts a fetch
 * only when the list is empty and no fetch is pending. The wrapper's callbacks fill the list, hide
 * the progress bar and clear the loading flag. Tapping a cell stores its ID in
 * selectedCategorieId, redraws every cell so that only the entries with that ID look highlighted,
 * and passes the category on to the registered listener.
 */
package com.milanix.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.jalretor.radiolib.objet.Categorie;
import com.jalretor.radiolib.objet.Categories;
import com.jalretor.radiolib.wrapper.WrapperCategorie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RvCategorieSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type. getItemViewType is not overridden, so its default of 0 matches
     * this constant for every row.
     */
    private static final int ITEM_CAT = 0;

    /**
     * Public, so other code can change the highlight. Each bound cell compares it with
     * Categorie.ID.
     */
    public int selectedCategorieId = 0;
    List<Categorie> mList = new ArrayList<>();
    WrapperCategorie wrapperCategorie;
    /**
     * Keeps load from starting a second fetch while one is outstanding. Both callbacks reset it.
     */
    boolean loading = false;

    MainActivity mainActivity;
    ProgressBar progressBar_first_load;

    private OnEventRecycleView onEvent = null;

    public  interface OnEventRecycleView {
        public void onCategorieSelected(Categorie categorie);
    }

    public RvCategorieSelection(final MainActivity mainActivity, String codePays, final ProgressBar progressBar_first_load) {
        this.mainActivity = mainActivity;
        this.progressBar_first_load = progressBar_first_load;
        // The progress bar stays hidden until load() actually starts a fetch.
        this.progressBar_first_load.setVisibility(View.GONE);

        wrapperCategorie = new WrapperCategorie(mainActivity.api, codePays);
        // Both callbacks hide the progress bar and reset loading. After an error mList stays
        // empty, so a later load() tries again.
        wrapperCategorie.setOnEvent(new WrapperCategorie.OnEventDataReceived() {
            @Override
            public void OnGetData(Categories data) {
                addData(Arrays.asList(data.CATEGORIES));

                progressBar_first_load.setVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void OnError(String errorMsg) {
                progressBar_first_load.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    public void load() {
        //on charge que au premier fois qu'on cherche
        if (!loading && mList.isEmpty()) {
            loading = true;
            progressBar_first_load.setVisibility(View.VISIBLE);
            wrapperCategorie.execute();
        }
    }

    public void setOnEventListener(OnEventRecycleView onEvent) {
        this.onEvent = onEvent;
    }

    /**
     * Replaces the list instead of appending to it: clear, then the "all" entry at index 0, then
     * the received items. For example, 5 received categories give 6 rows.
     */
    private void addData(List<Categorie> listPart) {
        mList.clear();
        mList.add(Categorie.createDefautAll(mainActivity.getString(R.string.all)));
        mList.addAll(listPart);
        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_categorie, parent, false);
        return new ViewHolderCategorie(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception, such as a position past the end of mList, is printed and the cell is left
        // as it was.
        try {
            final Categorie categorie = mList.get(position);
            switch (holder.getItemViewType()) {
                case ITEM_CAT:
                    ((ViewHolderCategorie) holder).update(categorie);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolderCategorie extends RecyclerView.ViewHolder {
        public View v;
        TextView tv_libelle;
        LinearLayout ll_cat;

        public ViewHolderCategorie(View _v) {
            super(_v);
            v = _v;
            tv_libelle = (TextView) v.findViewById(R.id.tv_libelle);
            ll_cat = (LinearLayout) v.findViewById(R.id.ll_cat);

            tv_libelle.setTypeface(mainActivity.mf.getDefautBold());
        }

        /**
         * Highlighting depends only on ID equality with selectedCategorieId, so every entry
         * sharing that ID is drawn as selected.
         */
        public void update(final Categorie categorie) {
            try {
                if (categorie.ID ==  selectedCategorieId) {
                    ll_cat.setBackgroundResource(R.drawable.rounded_cat_selected);
                    tv_libelle.setTextColor(ContextCompat.getColor(mainActivity, R.color.fond_base));
                } else {
                    ll_cat.setBackgroundResource(R.drawable.rounded_cat_unselected);
                    tv_libelle.setTextColor(ContextCompat.getColor(mainActivity, R.color.blanc));
                }
                tv_libelle.setText(categorie.LIBELLE);
                // The listener is replaced on each bind and captures the category of that bind, so
                // a recycled cell always reports its current category.
                ll_cat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedCategorieId =  categorie.ID;
                        // Redrawing every cell clears the highlight on the previously selected
                        // one. setOnEventListener must already have been called, because this
                        // click handler runs outside the surrounding try.
                        notifyDataSetChanged();
                        onEvent.onCategorieSelected(categorie);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
