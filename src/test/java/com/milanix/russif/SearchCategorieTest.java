/*
 * Drives the search field and the category page of the main activity and reads the radio names
 * that stay in the list. A search or category change is checked by waiting for the expected item
 * count and for the refresh indicator to stop, then reading the laid-out cells. The soft keyboard
 * is imitated by resizing the decor view. Opening it shows the category bar, and the category page
 * lists six entries. The search text is stored, so a new activity starts with it.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search bar and the category filter. */
@RunWith(RobolectricTestRunner.class)
public class SearchCategorieTest {

    static RecyclerView list(MainActivity a) {
        return a.findViewById(R.id.listView_radio);
    }

    /** The names shown once the list holds n radios and has laid out. */
    static List<String> names(MainActivity a, int n) {
        // Waiting for both the item count and the end of refreshing keeps the names from being
        // read while a reload is still running.
        AppHost.waitUntil(() -> count(a) == n
                && !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        AppHost.idle(200);
        List<String> res = new ArrayList<>();
        // Only laid-out children are read, so the result holds the cells on screen, which can be
        // fewer than n.
        for (int i = 0; i < list(a).getChildCount(); i++) {
            res.add(((TextView) list(a).getChildAt(i).findViewById(R.id.tv_nom_radio)).getText().toString());
        }
        return res;
    }

    static int count(MainActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    static int visibility(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The host's part: the window shrinks as when the soft keyboard opens, or grows back. */
    static void keyboard(MainActivity a, boolean open) {
        View decor = a.getWindow().getDecorView();
        if (open) {
            AppHost.idle(100);
            // Lays the decor out at twice its current height, then dispatches a global-layout pass
            // by hand. This gives the activity's layout listener a size change to react to.
            decor.layout(0, 0, decor.getWidth(), decor.getHeight() * 2);
            decor.getViewTreeObserver().dispatchOnGlobalLayout();
        } else {
            // Requesting layout and idling lets the next pass lay the decor out at the window's
            // own size again.
            decor.requestLayout();
            AppHost.idle(100);
        }
    }

    /** Opens the keyboard, which shows the category bar and loads the categories, then the page. */
    static RecyclerView openPageCategorie(MainActivity a) {
        keyboard(a, true);
        a.findViewById(R.id.include_bar_categorie).performClick();
        RecyclerView rv = a.findViewById(R.id.rv_categorie);
        // The category request has completed once six category cells are laid out.
        AppHost.waitUntil(() -> rv.getChildCount() == 6);
        return rv;
    }

    /**
     * Clicks the category cell whose label matches exactly; if no label matches, nothing is
     * clicked.
     */
    static void pick(RecyclerView rv, String libelle) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_libelle)).getText().toString().equals(libelle)) {
                rv.getChildAt(i).findViewById(R.id.ll_cat).performClick();
            }
        }
    }

    @Test
    public void searchFiltersTheListIsRestoredAndTheCrossClearsIt() {
        MainActivity a = AppHost.launch().get();
        EditText et = a.findViewById(R.id.et_search);
        // Typing alone filters the list, without an editor action. Once there is text, the clear
        // cross replaces the magnifier.
        et.setText("wave");
        assertEquals(List.of("Blue Wave FM", "Coastal Wave Radio"), names(a, 2));
        assertEquals(View.VISIBLE, visibility(a, R.id.iv_effacer));
        assertEquals(View.GONE, visibility(a, R.id.iv_loupe));

        // A second activity reads the stored text back and applies the same filter.
        MainActivity next = AppHost.launch().get();
        assertEquals("wave", ((EditText) next.findViewById(R.id.et_search)).getText().toString());
        assertEquals(List.of("Blue Wave FM", "Coastal Wave Radio"), names(next, 2));

        // The cross empties the stored search text and brings back the full list of 10.
        next.findViewById(R.id.iv_effacer).performClick();
        names(next, 10);
        assertEquals(View.VISIBLE, visibility(next, R.id.iv_loupe));
        assertEquals("", next.myBddParam.getSearchText());
    }

    @Test
    public void aSearchWithNoMatchEmptiesTheListAndBackClearsIt() {
        MainActivity a = AppHost.launch().get();
        names(a, 10);
        EditText et = a.findViewById(R.id.et_search);
        et.setText("nothing like this");
        // The search action is sent here as well. With no match the list ends empty.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of(), names(a, 0));

        // Back clears the search text and reloads all 10 radios.
        a.onBackPressed();
        assertEquals("", et.getText().toString());
        names(a, 10);
    }

    @Test
    public void theKeyboardShowsTheCategoryBarAndHidesThePlayerBar() {
        MainActivity a = AppHost.launch().get();
        names(a, 10);
        // A radio is started first so the player bar is visible before the keyboard opens.
        list(a).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, visibility(a, R.id.include_bar_lecture));
        keyboard(a, true);
        assertEquals(View.VISIBLE, visibility(a, R.id.include_bar_categorie));
        assertEquals(View.GONE, visibility(a, R.id.include_bar_lecture));
        keyboard(a, false);
        assertEquals(View.GONE, visibility(a, R.id.include_bar_categorie));
        assertEquals(View.VISIBLE, visibility(a, R.id.include_bar_lecture));
    }

    @Test
    public void aCategoryFiltersTogetherWithTheText() {
        MainActivity a = AppHost.launch().get();
        names(a, 10);
        RecyclerView rv = openPageCategorie(a);
        assertEquals(View.VISIBLE, visibility(a, R.id.include_page_categorie));
        assertEquals(List.of("All", "Pop", "Rock", "Jazz", "News", "Classical"), AppHost.texts(rv));

        // Picking a category closes the page, writes the label into the bar, shows the cross and
        // filters to that category's three radios.
        pick(rv, "Jazz");
        assertEquals(View.GONE, visibility(a, R.id.include_page_categorie));
        assertEquals("Jazz", ((TextView) a.findViewById(R.id.tv_cat_selected)).getText().toString());
        assertEquals(View.VISIBLE, visibility(a, R.id.iv_effacer));
        assertEquals(List.of("Night Jazz Lounge", "Smooth Jazz Corner", "Blues Station"), names(a, 3));

        ((EditText) a.findViewById(R.id.et_search)).setText("night");
        assertEquals(List.of("Night Jazz Lounge"), names(a, 1));

        // Tapping the category bar reopens the page. The two back presses must leave it hidden.
        a.findViewById(R.id.include_bar_categorie).performClick();
        AppHost.idle(100);
        assertEquals(View.VISIBLE, visibility(a, R.id.include_page_categorie));
        a.onBackPressed();
        a.onBackPressed();
        assertEquals(View.GONE, visibility(a, R.id.include_page_categorie));
    }

    @Test
    public void theCategoriesAreRequestedAgainAfterAnError() {
        MainActivity a = AppHost.launch().get();
        names(a, 10);
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the category request fail while the keyboard opens. The old value is
        // restored once the progress bar hides.
        System.setProperty("http.proxyPort", "1");
        try {
            keyboard(a, true);
            AppHost.waitUntil(() -> visibility(a, R.id.pb_cat) == View.GONE);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        RecyclerView rv = a.findViewById(R.id.rv_categorie);
        // After the error the category adapter is empty.
        assertEquals(0, rv.getAdapter().getItemCount());
        keyboard(a, false);
        // Closing and reopening the keyboard requests the categories again, this time receiving
        // all six.
        assertTrue(openPageCategorie(a).getAdapter().getItemCount() == 6);
    }
}
