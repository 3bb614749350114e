/*
 * Exercises playback through the main activity, its player service and the media player shadow.
 * The helpers wait for list cells, tap a row, and wait until the radio manager reports state 0,
 * after which the tests treat the stream as playing. Icons are checked by the resource id of each
 * ImageView's drawable. Notification buttons are driven by handing each action's saved intent
 * straight to the service. The service controller is destroyed after every test.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.milanix.adapter.ListViewRadio;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Listening: play and stop, the song title, the notification and next/previous, volume, headset. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Returns the activity only once the list has at least one laid-out cell, so row lookups that
     * follow find a view holder.
     */
    static MainActivity started(MainActivity a) {
        AppHost.waitUntil(() -> ((RecyclerView) a.findViewById(R.id.listView_radio)).getChildCount() > 0);
        return a;
    }

    /**
     * Idles briefly so pending layout runs, then looks the cell up by adapter position rather than
     * by child index.
     */
    static View row(MainActivity a, int position) {
        AppHost.idle(50);
        return ((RecyclerView) a.findViewById(R.id.listView_radio)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void play(MainActivity a, int position) {
        row(a, position).performClick();
        // State 0 is the value that playback reaches here; the tests assert isPlaying after this
        // wait.
        AppHost.waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
    }

    static int icon(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void touch(View v, int action, float x, float y) {
        // Builds a one-off touch event at (x, y) with the given action and dispatches it straight
        // to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void notificationAction(Notification n, int i) {
        // Takes the intent saved inside the action's PendingIntent, with index 0, 1 or 2 as laid
        // out in the notification. It then calls onStartCommand on the service directly, so the
        // service reacts as if the button had been pressed.
        AppHost.service.get().onStartCommand(shadowOf(n.actions[i].actionIntent).getSavedIntent(), 0, 1);
    }

    @After
    public void stopStreams() {
        // Destroys the bound service after each test, so the next test starts without its player
        // or foreground notification.
        AppHost.service.destroy();
    }

    @Test
    public void tapPlaysAndStopsThePlayPauseTogglesAndCloseHidesTheBar() {
        MainActivity a = started(AppHost.launch().get());
        View bar = a.findViewById(R.id.include_bar_lecture);
        // Right after the tap the bar and the buffering strip are both shown. The buffering strip
        // goes away once state 0 is reached.
        row(a, 0).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.include_bar_buffering).getVisibility());
        AppHost.waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
        assertEquals(View.GONE, a.findViewById(R.id.include_bar_buffering).getVisibility());
        assertTrue(a.player.isPlaying());
        assertEquals(R.mipmap.list_pause, icon(row(a, 0), R.id.iv_play));
        assertEquals(R.mipmap.pause, icon(bar, R.id.iv_bt_play_pause));

        // A second tap on the playing row stops it, and both the row and the bar switch back to
        // play icons.
        row(a, 0).performClick();
        assertFalse(a.player.isPlaying());
        assertEquals(R.mipmap.list_play_on, icon(row(a, 0), R.id.iv_play));
        assertEquals(R.mipmap.play_on, icon(bar, R.id.iv_bt_play_pause));
        a.findViewById(R.id.ll_bt_play_pause).performClick();
        AppHost.waitUntil(() -> a.player.isPlaying() && a.mGestionRadio.getEtatCourant() == 0);
        a.findViewById(R.id.ll_bt_play_pause).performClick();
        assertFalse(a.player.isPlaying());
        // The third press starts playback again, so the close button below is tested while a
        // stream is starting.
        a.findViewById(R.id.ll_bt_play_pause).performClick();
        a.findViewById(R.id.ll_bt_close).performClick();
        assertFalse(a.player.isPlaying());
        assertEquals(View.GONE, bar.getVisibility());
        // Closing stops playback, hides the bar and takes the service out of the foreground.
        assertTrue(shadowOf(AppHost.service.get()).isForegroundStopped());
    }

    @Test
    public void theSongTitleShowsUnderTheNameAlsoInTheActivityOpenedAgainAndFollowsTheStream() {
        ActivityController<MainActivity> first = AppHost.launch();
        play(started(first.get()), 0);
        View bar1 = first.get().findViewById(R.id.include_bar_lecture);
        AppHost.waitUntil(() -> text(bar1, R.id.tv_titre).startsWith("Blue Wave FM - Song "));
        // The bar's title text and the foreground notification's text must match.
        assertEquals(text(bar1, R.id.tv_titre), shadowOf(AppHost.service.get()).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        first.pause().stop().destroy();
        // Destroying the activity leaves exactly one unbound service connection and no pending
        // buffering messages, so nothing keeps pointing at the dead activity.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertFalse(first.get().handlerBuffering.hasMessagesOrCallbacks());

        // The new activity shows the radio that is still playing in the service, along with its
        // current title. The later wait proves the title keeps updating from the stream.
        MainActivity b = AppHost.launch().get();
        AppHost.idle(100);
        View bar = b.findViewById(R.id.include_bar_lecture);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Blue Wave FM", text(bar, R.id.tv_nom_radio));
        String shown = text(bar, R.id.tv_titre);
        assertTrue(shown.startsWith("Blue Wave FM - Song "));
        assertTrue(b.player.isPlaying());
        AppHost.waitUntil(() -> !text(bar, R.id.tv_titre).equals(shown));
        assertTrue(text(bar, R.id.tv_titre).startsWith("Blue Wave FM - Song "));
    }

    @Test
    public void theNotificationShowsTheRadioAndItsActionsPlayTheNeighboursSkippingAdsOrStop() {
        MainActivity a = started(AppHost.launch().get());
        ObjRecyclerView ad = new ObjRecyclerView();
        ad.ad = new Object();
        ListViewRadio list = (ListViewRadio) ((RecyclerView) a.findViewById(R.id.listView_radio)).getAdapter();
        // Setting a native ad adds one cell, making 11 items. Position 3 becomes a non-radio view
        // type, so it sits between radio positions 2 and 4.
        list.setNative(ad);
        assertTrue(list.getItemCount() == 11 && list.getItemViewType(3) != 0);
        row(a, 2).performClick();
        Notification n = shadowOf(AppHost.service.get()).getLastForegroundNotification();
        assertEquals("Stone Road", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // While buffering, the notification text is the buffering string. Action 1 carries the
        // pause icon.
        assertEquals(a.getString(R.string.buffering), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.picto_notification, n.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(R.mipmap.pause, n.actions[1].getIcon().getResId());

        View bar = a.findViewById(R.id.include_bar_lecture);
        // Action 2 moves to the next radio. It passes over the ad cell at position 3 and plays the
        // radio after it.
        notificationAction(n, 2);
        AppHost.waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
        assertEquals("Night Jazz Lounge", text(bar, R.id.tv_nom_radio));
        // Action 0 goes back to the radio at position 2.
        notificationAction(n, 0);
        AppHost.waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
        assertEquals("Stone Road", text(bar, R.id.tv_nom_radio));

        // Action 1 stops playback, leaves the foreground and resets the bar and row icons to play.
        notificationAction(n, 1);
        assertFalse(a.player.isPlaying());
        assertTrue(shadowOf(AppHost.service.get()).isForegroundStopped());
        assertEquals(R.mipmap.play_on, icon(bar, R.id.iv_bt_play_pause));
        assertEquals(R.mipmap.list_play_on, icon(row(a, 2), R.id.iv_play));
    }

    @Test
    public void theVolumeBarStartsAtTheMusicVolumeAndSetsIt() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets the music volume to 6 before launch, so the bar's start value can be checked. With
        // a maximum of 15, for example, the progress is 6 * 100 / 15 = 40.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        MainActivity a = started(AppHost.launch().get());
        play(a, 0);
        SeekBar volume = a.findViewById(R.id.seekBar_volume);
        assertEquals(6 * 100 / max, volume.getProgress());
        // The touch lands a fifth of the way down the bar, and the test expects a progress above
        // 70. The music volume then becomes progress * max / 100; for example, 80 * 15 / 100 = 12.
        touch(volume, MotionEvent.ACTION_DOWN, volume.getWidth() / 2f, volume.getHeight() * 0.2f);
        assertTrue(volume.getProgress() > 70);
        assertEquals(volume.getProgress() * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void unpluggingTheHeadsetOrAnsweringACallStops() {
        MainActivity a = started(AppHost.launch().get());
        play(a, 0);
        // Headset state 1 means plugged, which leaves playback alone. State 0 means unplugged,
        // which stops it.
        a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppHost.idle(100);
        assertTrue(a.player.isPlaying());
        a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppHost.idle(100);
        assertFalse(a.player.isPlaying());

        play(a, 0);
        // Answering a call stops playback as well.
        a.sendBroadcast(new Intent(Intent.ACTION_ANSWER));
        AppHost.idle(100);
        assertFalse(a.player.isPlaying());
    }

    @Test
    public void aStreamThatFailsGivesTheErrorStateWithTheServiceText() {
        MainActivity a = started(AppHost.launch().get());
        // Every data source now gets a stream with no fixed duration (-1) and a 300 ms preparation
        // delay. A server-died error is scheduled 500 ms into playback, so state 0 is reached
        // first and state 3 follows.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(-1, 300);
            info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
            return info;
        });
        // Clearing the log first means the search below can only match this test's messages.
        ShadowLog.clear();
        play(a, 0);
        AppHost.waitUntil(() -> a.mGestionRadio.getEtatCourant() == 3);
        assertFalse(a.player.isPlaying());
        assertTrue(shadowOf(AppHost.service.get()).isForegroundStopped());
        assertEquals(R.mipmap.list_play_on, icon(row(a, 0), R.id.iv_play));
        String logged = "Main:OnPlayerErrorListener:" + a.getString(R.string.erreur_lecture_radio);
        assertTrue(ShadowLog.getLogsForTag("DEBUG").stream().anyMatch(l -> logged.equals(l.msg)));
    }
}
