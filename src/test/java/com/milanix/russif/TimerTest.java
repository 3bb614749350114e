/*
 * Checks the sleep timer with a radio playing. The tests pick hours or minutes on the timer page
 * and confirm with OK. The bar then swaps its timer button for a countdown text, and playback
 * stops when time runs out; close, OK at zero and back are also covered. Each minute step of the
 * picker is five minutes, so index 2 shows "10M". The service controller is destroyed after each
 * test.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.milanix.utils.MyHorizontalPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sleep timer: picked on its page, shown in the bar, stopping the radio; its cancels. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @After
    public void stopStreams() {
        // Destroys the service after each test, so a running timer or stream cannot carry over.
        AppHost.service.destroy();
    }

    /**
     * Clicks either the timer button or the countdown text. Both must open the same page.
     */
    static View openPage(MainActivity a, int button) {
        a.findViewById(button).performClick();
        AppHost.idle(50);
        View page = a.findViewById(R.id.include_timer);
        assertEquals(View.VISIBLE, page.getVisibility());
        return page;
    }

    /**
     * Checks the timer state in the service and the bar together: the button is shown and the
     * countdown text hidden.
     */
    static void assertTimerOff(MainActivity a) {
        assertFalse(a.player.mService.isTimerActivated());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bt_timer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_txt_timer).getVisibility());
    }

    @Test
    public void aTimePickedByTouchShowsInTheBarCountsDownAndStopsTheRadio() {
        MainActivity a = PlayerTest.started(AppHost.launch().get());
        PlayerTest.play(a, 0);
        View page = openPage(a, R.id.ll_bt_timer);
        MyHorizontalPicker minutes = page.findViewById(R.id.spinner_minute);
        float y = minutes.getHeight() / 2f;
        // A press and release near the right edge of the minute picker selects an item to the
        // right of the current one, so the index is above zero.
        PlayerTest.touch(minutes, MotionEvent.ACTION_DOWN, minutes.getWidth() - 1, y);
        PlayerTest.touch(minutes, MotionEvent.ACTION_UP, minutes.getWidth() - 1, y);
        int picked = minutes.getSelectedItem();
        assertTrue(picked > 0);
        page.findViewById(R.id.iv_ok).performClick();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bt_timer).getVisibility());
        // The bar shows minutes as index * 5 followed by M; for example, index 2 gives "10M".
        assertEquals(picked * 5 + "M", PlayerTest.text(a.findViewById(R.id.ll_txt_timer), R.id.tv_timer));

        AppHost.idle(1000);
        // After one second the page shows the full countdown, and the bar drops a minute. With
        // index 2 that is "00:09:59" and "9M".
        assertEquals(String.format("00:%02d:59", picked * 5 - 1), PlayerTest.text(page, R.id.tv_text_decompte));
        assertEquals(picked * 5 - 1 + "M", PlayerTest.text(a.findViewById(R.id.ll_txt_timer), R.id.tv_timer));
        // This brings the elapsed time to index * 300000 - 500 ms, just short of the end. With
        // index 2 that is 599500 ms of 600000, so playback is still on.
        AppHost.idle(picked * 300000L - 1500);
        assertTrue(a.player.isPlaying());
        AppHost.idle(1000);
        // One more second passes the end: playback stops, the radio state becomes 2, the row shows
        // play and the timer is off.
        assertFalse(a.player.isPlaying());
        assertEquals(2, a.mGestionRadio.getEtatCourant());
        assertEquals(R.mipmap.list_play_on, PlayerTest.icon(PlayerTest.row(a, 0), R.id.iv_play));
        assertTimerOff(a);
    }

    @Test
    public void closeOrOkAtZeroCancelsTheTimerAndBackClosesThePage() {
        MainActivity a = PlayerTest.started(AppHost.launch().get());
        PlayerTest.play(a, 0);
        View page = openPage(a, R.id.ll_bt_timer);
        ((MyHorizontalPicker) page.findViewById(R.id.spinner_heure)).setSelectedItem(1);
        page.findViewById(R.id.iv_ok).performClick();
        assertEquals("1H", PlayerTest.text(a.findViewById(R.id.ll_txt_timer), R.id.tv_timer));
        openPage(a, R.id.ll_txt_timer).findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(0, ((MyHorizontalPicker) page.findViewById(R.id.spinner_heure)).getSelectedItem());
        assertTimerOff(a);

        MyHorizontalPicker minutes = openPage(a, R.id.ll_bt_timer).findViewById(R.id.spinner_minute);
        // Starts a five-minute timer, then reopens the page and confirms zero minutes, which
        // cancels it.
        minutes.setSelectedItem(1);
        page.findViewById(R.id.iv_ok).performClick();
        openPage(a, R.id.ll_txt_timer);
        minutes.setSelectedItem(0);
        page.findViewById(R.id.iv_ok).performClick();
        assertTimerOff(a);
        // Idling 301000 ms, past the five minutes, with playback still on proves the cancelled
        // timer never fired.
        AppHost.idle(301000);
        assertTrue(a.player.isPlaying());

        openPage(a, R.id.ll_bt_timer);
        a.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());

        // The page's close before the player service is bound.
        openPage(a, R.id.ll_bt_timer);
        // With the service reference null, the close button must still hide the page.
        a.player.mService = null;
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, page.getVisibility());
    }
}
