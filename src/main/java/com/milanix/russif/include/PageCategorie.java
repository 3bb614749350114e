/*
 * Hosts the category selection grid. It builds RvCategorieSelection with the country code string
 * resource and the page's progress bar, and passes each selection on to its own listener. The
 * grid's column count comes from a string resource and is read again on configuration changes. The
 * page starts hidden, and the OK text hides it again. Showing it rebinds every cell so the
 * highlight matches selectedCategorieId. Fetching is deferred until load() is called.
 */
package com.milanix.russif.include;

import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milanix.adapter.RvCategorieSelection;
import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.jalretor.radiolib.objet.Categorie;

public class PageCategorie {

    protected PageCategorie.onEvent onEvent = null;

    MainActivity mMainActivity;
    View root;
    RecyclerView rv_categorie;
    public RvCategorieSelection rvCategorieSelection;
    TextView tv_ok;
    GridLayoutManager layoutManager;

    public  interface onEvent {
        public void onCategorieSelected(Categorie categorie);
    }

    public PageCategorie(View _root, MainActivity mainActivity) {
        mMainActivity = mainActivity;
        root = _root;
        rv_categorie = (RecyclerView) root.findViewById(R.id.rv_categorie);
        tv_ok = (TextView) root.findViewById(R.id.tv_ok);

        rvCategorieSelection = new RvCategorieSelection(mMainActivity, mMainActivity.getString(R.string.code_pays), (ProgressBar) root.findViewById(R.id.pb_cat));
        rvCategorieSelection.setOnEventListener(new RvCategorieSelection.OnEventRecycleView() {
            @Override
            public void onCategorieSelected(Categorie categorie) {
                // setOnEvent must be called before any category is tapped.
                onEvent.onCategorieSelected(categorie);
            }
        });

        tv_ok.setTypeface(mMainActivity.mf.getDefautBold());

        rv_categorie.setAdapter(rvCategorieSelection);
        // The resource must parse as an integer, such as "3", or parseInt throws
        // NumberFormatException.
        layoutManager = new GridLayoutManager(mMainActivity, Integer.parseInt(mMainActivity.getString(R.string.gridview_nb_case_categorie_selection)));
        rv_categorie.setLayoutManager(layoutManager);


        setDisplayed(false);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
            }
        });
    }

    public void load() {
        rvCategorieSelection.load();
    }

    public void setOnEvent(onEvent onE) {
        onEvent = onE;
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        if (displayed) {
            // Rebinding before showing picks up any change to the public selectedCategorieId made
            // while the page was hidden.
            rvCategorieSelection.notifyDataSetChanged();
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Reading the resource again lets a value defined for the new configuration take effect
        // without rebuilding the grid.
        layoutManager.setSpanCount(Integer.parseInt(mMainActivity.getString(R.string.gridview_nb_case_categorie_selection)));
    }
}
