/*
 * Controls a bar that shows the label of the current category. Tapping the bar asks the listener
 * to open the category page and hides the keyboard. Its visibility follows keyboard changes: it is
 * shown while the keyboard is open, while hasTextInSearch is set, or while the selected category
 * ID is above 0. Every call that shows it notifies the listener through isDisplayed().
 */
package com.milanix.russif.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.jalretor.radiolib.objet.Categorie;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class BarCategorie {
    /**
     * Set by other code. It is read only when the keyboard visibility changes.
     */
    public boolean hasTextInSearch = false;

    MainActivity mMainActivity;
    View root;
    TextView tv_cat;
    TextView tv_cat_selected;
    ImageView iv_filter;

    protected BarCategorie.onEvent onEvent = null;

    Categorie categorie;

    public  interface onEvent {
        public void askDisplayPageCategorie();
        public void isDisplayed();
    }

    public BarCategorie(View _root, MainActivity mainActivity) {
        mMainActivity = mainActivity;

        root = _root;
        tv_cat = (TextView) root.findViewById(R.id.tv_cat);
        tv_cat_selected = (TextView) root.findViewById(R.id.tv_cat_selected);
        iv_filter = (ImageView) root.findViewById(R.id.iv_filter);

        tv_cat.setTypeface(mainActivity.mf.getDefautBold());
        tv_cat_selected.setTypeface(mainActivity.mf.getDefautBold());

        // Starts on the "all" category, so categorie is never null when the keyboard callback or
        // BarSearch reads its ID.
        categorie = Categorie.createDefautAll(mainActivity.getString(R.string.all));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.askDisplayPageCategorie();
                closeKeyboard();
            }
        });

        // This is fine before setOnEvent is called, because only the displayed branch calls the
        // listener.
        setDisplayed(false);

        KeyboardVisibilityEvent.setEventListener(
                mainActivity,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // For example, if the keyboard closes with an empty search and category ID
                        // 0, the bar hides; with ID 3 it stays visible.
                        setDisplayed(isOpen || hasTextInSearch || categorie.ID > 0);
                    }
                });
    }

    public void setOnEvent(onEvent onE) {
        onEvent = onE;
    }

    /**
     * Resets only the label. The categorie field keeps its previous ID, which both the keyboard
     * callback and BarSearch still read.
     */
    public void clear() {
        tv_cat_selected.setText(R.string.all);
    }

    public void setCatSelected(Categorie _categorie) {
        categorie = _categorie;
        tv_cat_selected.setText(categorie.LIBELLE);
        // Selecting an ID of 0 or below does not hide the bar here. Hiding happens only through
        // setDisplayed(false), for example from the keyboard callback.
        if (_categorie.ID > 0) {
            setDisplayed(true);
        }
    }

    public void closeKeyboard() {
        UIUtil.hideKeyboard(mMainActivity);
    }

    public void setDisplayed(boolean displayed) {
        if (displayed) {
            root.setVisibility(View.VISIBLE);
            onEvent.isDisplayed();
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
