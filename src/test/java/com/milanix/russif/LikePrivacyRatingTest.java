/*
 * Drives the main activity under Robolectric through three features and checks what shows on
 * screen. The like test marks radios from the list and from the player bar, destroys the activity,
 * and expects the same hearts after a fresh launch. The privacy test makes the first fetch fail,
 * then lets the second succeed. The rating test counts launches: the bar button appears from the
 * second launch, and the dialog opens by itself on the third.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Likes (list, heart, bar; kept by the server), the privacy page, the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class LikePrivacyRatingTest {

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * its shadow. The tests compare this id with mipmap ids to tell which icon is shown.
     */
    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Whether the hearts of the first three cells show "liked". */
    static List<Boolean> hearts(MainActivity a) {
        // Cells are read by child index, so the first three adapter items must be the first three
        // laid-out children.
        RecyclerView list = a.findViewById(R.id.listView_radio);
        List<Boolean> res = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            res.add(icon(list.getChildAt(i).findViewById(R.id.iv_like)) == R.mipmap.like_play_ok);
        }
        return res;
    }

    @Test
    public void likesFromTheListAndTheBarSurviveARestart() {
        ActivityController<MainActivity> c = AppHost.launch();
        MainActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.listView_radio);
        // The clicks below address children 0 to 2, so these cells must be laid out before they
        // start.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 2);

        // A long press on the first cell likes it, which gives the first true in the expected
        // list.
        list.getChildAt(0).performLongClick();
        View heart = list.getChildAt(1).findViewById(R.id.iv_like);
        // The second click undoes the first, so the second heart ends unliked.
        heart.performClick();
        heart.performClick();
        // Tapping the third cell selects that radio, so the bar's like button below acts on it and
        // its heart ends true.
        list.getChildAt(2).performClick();
        int barIcon = icon(a.findViewById(R.id.iv_bt_like));
        a.findViewById(R.id.ll_bt_like).performClick();
        assertNotEquals(barIcon, icon(a.findViewById(R.id.iv_bt_like)));
        AppHost.idle(500);
        assertEquals(Arrays.asList(true, false, true), hearts(a));

        // The first activity is fully torn down, so the hearts in the new one must come from the
        // saved likes.
        c.pause().stop().destroy();
        MainActivity b = AppHost.launch().get();
        AppHost.waitUntil(() -> ((RecyclerView) b.findViewById(R.id.listView_radio)).getChildCount() > 2
                && hearts(b).equals(Arrays.asList(true, false, true)));
    }

    @Test
    public void privacyShowsNothingWhenTheFetchFailsThenTheServersPageAndCloses() throws Exception {
        MainActivity a = AppHost.launch().get();
        AppHost.waitUntil(() -> ((RecyclerView) a.findViewById(R.id.listView_radio)).getAdapter().getItemCount() == 10);
        View page = a.findViewById(R.id.include_privacy);
        TextView text = page.findViewById(R.id.tv_text_message);
        String port = System.getProperty("http.proxyPort");
        // Sets the HTTP proxy port to 1 so that the privacy request made while it is set fails.
        // The finally block puts the old value back, and only after the fetch has run.
        System.setProperty("http.proxyPort", "1");
        try {
            a.findViewById(R.id.iv_privacy).performClick();
            CountDownLatch fetched = new CountDownLatch(1);
            // AsyncTask's serial executor runs queued work one item at a time, in order. This
            // countdown therefore runs only after the task queued by the click has finished, and
            // the latch bounds that wait at 20 seconds.
            AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
            assertTrue(fetched.await(20, TimeUnit.SECONDS));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        AppHost.idle(100);
        assertEquals(View.VISIBLE, page.getVisibility());
        // A failed fetch still opens the page, but with empty text.
        assertEquals("", text.getText().toString());
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, page.getVisibility());

        // The port is restored now, so opening the page again fetches and shows the server's text.
        a.findViewById(R.id.iv_privacy).performClick();
        AppHost.waitUntil(() -> text.getText().toString().contains("Likes are kept against the anonymous identifier only."));
    }

    @Test
    public void ratingFromTheBarFromTheSecondLaunchAskedAtTheThirdYesOpensTheStore() {
        ActivityController<MainActivity> c = AppHost.launch();
        // On the first launch the rating button in the bar is hidden.
        assertEquals(View.GONE, c.get().findViewById(R.id.ll_bt_google_plus).getVisibility());
        c.pause().stop().destroy();

        c = AppHost.launch();
        // On the second launch no dialog opens by itself, but the bar button is shown and opens
        // one. Answering no closes it.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_bt_google_plus).getVisibility());
        c.get().findViewById(R.id.ll_bt_google_plus).performClick();
        Dialog fromBar = ShadowDialog.getLatestDialog();
        fromBar.findViewById(R.id.ll_no).performClick();
        assertFalse(fromBar.isShowing());
        c.pause().stop().destroy();

        // On the third launch a new rating dialog opens unprompted. Answering yes records the
        // rating as done and starts a VIEW intent on the store URI for this package.
        MainActivity a = AppHost.launch().get();
        AppHost.idle(100);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertNotEquals(fromBar, asked);
        assertTrue(asked.isShowing());
        assertFalse(a.myBddParam.isRatingDone());
        asked.findViewById(R.id.ll_yes).performClick();
        assertTrue(a.myBddParam.isRatingDone());
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
    }
}
