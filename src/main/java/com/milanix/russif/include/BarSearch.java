/*
 * Drives a search field. Each text edit, and each search or done action from the keyboard, passes
 * the text to the listener and stores it through mainActivity.myBddParam. Afterwards it switches
 * between the magnifier and clear icons. The constructor restores the stored text. The clear icon
 * wipes both the stored and the shown text and then calls close(). The icon choice also depends on
 * the category ID held by the BarCategorie given to the constructor.
 */
package com.milanix.russif.include;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;

public class BarSearch {

    protected BarSearch.onEvent onEvent = null;

    MainActivity mMainActivity;
    View root;
    ImageView iv_loupe;
    EditText et_search;
    ImageView iv_effacer;
    ImageView iv_privacy;

    InputMethodManager imm;
    BarCategorie barCategorie;


    public  interface onEvent {
        public void search(String text);
        public void close();
        public void displayPrivacy();
    }

    public BarSearch(View _root, MainActivity mainActivity, Typeface typeface, final InputMethodManager _imm, final BarCategorie _barCategorie) {
        imm = _imm;
        barCategorie = _barCategorie;

        mMainActivity = mainActivity;
        root = _root;

        // Tapping anywhere on the bar focuses the field and forces the keyboard to open.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.requestFocus();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        iv_loupe = (ImageView) root.findViewById(R.id.iv_loupe);
        et_search = (EditText) root.findViewById(R.id.et_search);
        iv_effacer = (ImageView) root.findViewById(R.id.iv_effacer);
        iv_privacy = (ImageView) root.findViewById(R.id.iv_privacy);

        et_search.setTypeface(typeface);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On a search or done action the text is sent again, even though the text watcher
                // already sent each edit. Returning false leaves the default editor handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    onEvent.search(et_search.getText().toString());
                    mainActivity.myBddParam.setSearchText(et_search.getText().toString());
                    checkRedrawCroix();
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The null check matters because the constructor calls setText below before
                // setOnEvent can run, which fires this watcher. The restored text is therefore
                // neither sent to the listener nor saved again at that point.
                if (onEvent != null) {
                    onEvent.search(et_search.getText().toString());
                    mainActivity.myBddParam.setSearchText(et_search.getText().toString());
                    checkRedrawCroix();
                }
            }
        });

        iv_effacer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.myBddParam.setSearchText("");
                // setText("") fires the watcher, which calls search("") and saves "" before
                // close() runs. A listener therefore sees search("") and then close().
                et_search.setText("");
                onEvent.close();
                checkRedrawCroix();
                closeKeyboard();
            }
        });

        iv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.displayPrivacy();
            }
        });

        et_search.setText(mainActivity.myBddParam.getSearchText());
        checkRedrawCroix();
    }

    public void setOnEvent(onEvent onE) {
        onEvent = onE;
    }

    /**
     * setText fires the watcher, so a registered listener receives search("") twice: once from the
     * watcher and once from the next line.
     */
    public void clear() {
        et_search.setText("");
        onEvent.search("");
        checkRedrawCroix();
    }

    public String getText() {
        return et_search.getText().toString();
    }

    /**
     * Also fires the watcher, so the new text is sent to the listener and stored.
     */
    public void setText(String txt) {
        et_search.setText(txt);
        checkRedrawCroix();
    }

    public void closeKeyboard() {
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }

    //afficher une croix lorsque la recherche n'est pas vide
    private void checkRedrawCroix() {
        // The cross also appears for an empty search whenever the category ID is not 0. For
        // example, empty text with ID 4 shows the cross; only empty text with ID exactly 0 shows
        // the magnifier.
        if (et_search.getText().toString().isEmpty() && barCategorie.categorie.ID == 0) {
            iv_loupe.setVisibility(View.VISIBLE);
            iv_effacer.setVisibility(View.GONE);
        } else {
            iv_loupe.setVisibility(View.GONE);
            iv_effacer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forces the cross regardless of the text or the category.
     */
    public void redrawCroix() {
        iv_loupe.setVisibility(View.GONE);
        iv_effacer.setVisibility(View.VISIBLE);
    }
}
