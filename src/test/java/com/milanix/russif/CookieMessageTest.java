/*
 * The first test follows three launches. Close finishes the activity without recording the
 * message. Next, with AdinCube filled, shows the loaded interstitial and records the message. The
 * third launch builds no overlay at all. The second test replaces the fr entry with the us one,
 * then removes it, and expects no overlay and a full list both times, with the fr entry restored
 * in finally.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adincube.sdk.AdinCube;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.RadioServer;

/** The cookie message of the first launch: Close, Next (with an interstitial), then not again; disabled or failed: none. */
@RunWith(RobolectricTestRunner.class)
public class CookieMessageTest {

    static ViewGroup overlay(MainActivity a) {
        return a.findViewById(R.id.include_cookie_message);
    }

    static int count(MainActivity a) {
        return ((RecyclerView) a.findViewById(R.id.listView_radio)).getAdapter().getItemCount();
    }

    /** Launches and waits for the overlay and the list, then for the overlay's polling wait (6 s). */
    static ActivityController<MainActivity> launchWithTheMessage() {
        ActivityController<MainActivity> c = AppHost.launch();
        MainActivity a = c.get();
        // Right after launch the overlay shows only its Radio text, before the message has
        // expanded it.
        assertEquals(Collections.singletonList("Radio"), AppHost.texts(overlay(a)));
        // The overlay must have expanded to MATCH_PARENT and the list must have loaded at least
        // ten rows before the 6 s wait.
        AppHost.waitUntil(() -> overlay(a).getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                && count(a) >= 10);
        AppHost.idle(6000);
        return c;
    }

    @Test
    public void theMessageCoversTheListUntilNextCloseEndsTheAppAndNextIsRemembered() {
        ActivityController<MainActivity> first = launchWithTheMessage();
        MainActivity a = first.get();
        // Equal heights show the overlay covers its whole parent, list included.
        assertEquals(((ViewGroup) overlay(a).getParent()).getHeight(), overlay(a).getHeight());
        assertEquals(Arrays.asList("Radio", "Quit", "Accept"), AppHost.texts(overlay(a)));
        WebView web = overlay(a).findViewById(R.id.webview);
        // The WebView's data ends with the server's fr message text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .endsWith(AppHost.server.cookieMessages.get("fr").TEXT));
        overlay(a).findViewById(R.id.ll_close).performClick();
        assertTrue(a.isFinishing());
        assertFalse(a.myBddParam.isCookieMessageDone());
        first.pause().stop().destroy();

        // Fill is enabled only for the second launch. finally clears it even if launching fails,
        // so later launches get no fill.
        AdinCube.fill = true;
        ActivityController<MainActivity> second;
        try {
            second = launchWithTheMessage();
        } finally {
            AdinCube.fill = false;
        }
        MainActivity b = second.get();
        // The interstitial loaded while the message was up. Next shows it, so it is no longer
        // ready.
        assertTrue(AdinCube.Interstitial.isReady(b));
        overlay(b).findViewById(R.id.ll_next).performClick();
        assertFalse(AdinCube.Interstitial.isReady(b));
        assertTrue(b.myBddParam.isCookieMessageDone());
        AppHost.idle(100);
        // After 100 ms the overlay has collapsed to zero height.
        assertEquals(0, overlay(b).getHeight());
        second.pause().stop().destroy();

        MainActivity c = AppHost.launch().get();
        // Once the message is done, the overlay gets no children on later launches.
        assertEquals(0, overlay(c).getChildCount());
        // Waiting for the refresh to end leaves no list load pending for the next test.
        AppHost.waitUntil(() -> !((SwipeRefreshLayout) c.findViewById(R.id.swipe)).isRefreshing());
    }

    @Test
    public void aDisabledOrFailedMessageShowsNothingAndTheListLoads() {
        AppHost.startServer();
        Map<String, RadioServer.CookieMessage> messages = AppHost.server.cookieMessages;
        RadioServer.CookieMessage fr = messages.get("fr");
        try {
            // First the us entry under fr, then no fr entry: the two cases the test's name covers.
            messages.put("fr", messages.get("us"));
            checkNoMessageAndTheListLoads();
            messages.remove("fr");
            checkNoMessageAndTheListLoads();
        } finally {
            messages.put("fr", fr);
        }
    }

    static void checkNoMessageAndTheListLoads() {
        ActivityController<MainActivity> c = AppHost.launch();
        MainActivity a = c.get();
        // Exactly ten rows means no ad rows, and after 6 s the overlay is still at zero height.
        AppHost.waitUntil(() -> count(a) == 10 && !((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        AppHost.idle(6000);
        assertEquals(0, overlay(a).getHeight());
        assertFalse(a.myBddParam.isCookieMessageDone());
        c.pause().stop().destroy();
    }
}
