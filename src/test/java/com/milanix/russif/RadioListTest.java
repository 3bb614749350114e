/*
 * Checks the radio list in the main activity: the first page of 10, paging to 18 and stopping
 * there, and the copy stored for the next launch. It also covers the error path with its refresh
 * button and the column count after rotation. Items are counted through the adapter, which can
 * differ from the number of laid-out children.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.jalretor.radiolib.objet.UneRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The radio list: first page, paging to the end, the stored list, errors, rotation. */
@RunWith(RobolectricTestRunner.class)
public class RadioListTest {

    static RecyclerView list(MainActivity a) {
        return a.findViewById(R.id.listView_radio);
    }

    static int count(MainActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    @Test
    public void listShowsTheFirstPageAndPagesToTheEnd() {
        MainActivity a = AppHost.launch().get();
        AppHost.waitUntil(() -> count(a) == 10 && list(a).getChildCount() > 0);
        // The first two texts of the first cell are the radio's name and its bitrate with genre.
        assertEquals(AppHost.texts(list(a).getChildAt(0)).subList(0, 2),
                java.util.Arrays.asList("Blue Wave FM", "128kbps - Pop"));
        // Opening the main screen records exactly one tracker hit under this screen name and
        // starts an analytics session.
        assertEquals("Ecran principal", a.getTracker(MainActivity.TrackerName.APP_TRACKER).screenName);
        assertEquals(1, a.getTracker(MainActivity.TrackerName.APP_TRACKER).hits.size());
        assertTrue(FlurryAgent.isSessionActive());

        // Scrolling to the last item loads the next page, bringing the count from 10 to 18.
        list(a).scrollToPosition(9);
        AppHost.waitUntil(() -> count(a) == 18);
        // Scrolling to the end again lets another load run. The count must stay at 18 after the
        // refresh indicator stops and a further second passes.
        list(a).scrollToPosition(17);
        AppHost.waitUntil(() -> !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        AppHost.idle(1000);
        assertEquals(18, count(a));
    }

    @Test
    public void theStoredListShowsAtTheNextStartBeforeTheAnswer() {
        ActivityController<MainActivity> first = AppHost.launch();
        AppHost.waitUntil(() -> count(first.get()) == 10);
        first.pause().stop().destroy();

        MainActivity second = AppHost.launch().get();
        // On the second launch the 10 stored radios show at once with no first-load spinner, and
        // the launch counter reads 2.
        assertEquals(10, count(second));
        assertEquals(View.GONE, second.findViewById(R.id.progressBar_first_load).getVisibility());
        assertEquals(2, second.myBddParam.getNbLaunch());
    }

    @Test
    public void withTheServerDownTheErrorShowsAndRefreshReloads() {
        AppHost.startServer();
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the list request fail during launch. The old value is restored once the
        // refresh button has appeared.
        System.setProperty("http.proxyPort", "1");
        MainActivity a;
        try {
            a = AppHost.launch().get();
            AppHost.waitUntil(() -> a.findViewById(R.id.iv_refresh).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The failure shows the list error toast and leaves the list empty.
        assertEquals(a.getString(R.string.echec_r_cup_ration_de_la_liste_des_radios), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(a));

        // Refreshing after the port is restored loads the first page and hides the button again.
        a.findViewById(R.id.iv_refresh).performClick();
        AppHost.waitUntil(() -> count(a) == 10);
        assertEquals(View.GONE, a.findViewById(R.id.iv_refresh).getVisibility());
    }

    @Test
    public void rotatingRereadsTheColumnCount() {
        ActivityController<MainActivity> c = AppHost.launch();
        assertEquals(2, ((GridLayoutManager) list(c.get()).getLayoutManager()).getSpanCount());
        // Adding the landscape qualifier and sending the new configuration makes the grid reread
        // its span count, which changes from 2 to 3.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(c.get().getResources().getConfiguration());
        c.configurationChange(land);
        assertEquals(3, ((GridLayoutManager) list(c.get()).getLayoutManager()).getSpanCount());
    }
}
