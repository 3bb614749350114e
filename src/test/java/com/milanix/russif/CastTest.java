/*
 * Each test starts playback through PlayerTest's helpers and drives the Cast state with
 * setCastStateForTest. The assertions placed right after each call expect the app's views to
 * follow at once. The first test checks that without a device the cast block is gone and the local
 * service plays. The second follows one connection through playback on the device, volume in both
 * directions and disconnection.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Casting: the cast button, playing the radio and its volume on a connected device. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @After
    public void stopStreams() {
        // Destroys the player service AppHost bound, so what it played does not carry into the
        // next test.
        AppHost.service.destroy();
    }

    static int castArt(MainActivity a) {
        // The resource id the button background was built from tells the cast_off and cast_on art
        // apart.
        return shadowOf(a.findViewById(R.id.media_route_button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void withoutADeviceTheButtonIsHiddenAndTheRadioPlaysHere() {
        MainActivity a = PlayerTest.started(AppHost.launch().get());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bt_cast).getVisibility());
        PlayerTest.play(a, 0);
        assertTrue(a.player.mService.isPlaying());
    }

    @Test
    public void aConnectedDevicePlaysTheTappedRadioAndItsVolumeUntilDisconnected() {
        MainActivity a = PlayerTest.started(AppHost.launch().get());
        CastContext cast = CastContext.getSharedInstance(a);
        // NOT_CONNECTED still means a device is available, so the block shows with the off art.
        cast.setCastStateForTest(CastState.NOT_CONNECTED);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bt_cast).getVisibility());
        assertEquals(R.mipmap.cast_off, castArt(a));
        cast.setCastStateForTest(CastState.CONNECTED);
        assertEquals(R.mipmap.cast_on, castArt(a));

        // While connected, tapping radio 0 loads it on the device through MyCast.play instead of
        // the local service.
        PlayerTest.play(a, 0);
        CastSession session = cast.getSessionManager().getCurrentCastSession();
        RemoteMediaClient device = session.getRemoteMediaClient();
        MediaInfo media = device.getMediaInfo();
        assertEquals("http://api.streamhub.example/radio/stream/1", media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("audio/mpeg", media.getContentType());
        assertEquals("Blue Wave FM", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("http://api.streamhub.example/radio/logo/1.png",
                media.getMetadata().getImages().get(0).getUrl().toString());
        // The app's player counts as playing while its local service stays silent.
        assertTrue(device.isPlaying() && a.player.isPlaying());
        assertFalse(a.player.mService.isPlaying());
        View bar = a.findViewById(R.id.include_bar_lecture);
        assertEquals(R.mipmap.pause, PlayerTest.icon(bar, R.id.iv_bt_play_pause));

        SeekBar volume = a.findViewById(R.id.seekBar_volume);
        // Progress 40 goes through MyCast.setVolume's division by 100.0 and becomes 0.4 on the
        // session.
        volume.setProgress(40);
        assertEquals(0.4, session.getVolume(), 1e-9);
        // A device-side change reaches MyCast's volume listener as 50.0, and the seek bar moves to
        // 50.
        session.setVolumeOnDeviceForTest(0.5);
        assertEquals(50, volume.getProgress());

        // Disconnecting stops the device and the app player, leaves state code 2 and the play
        // icon.
        cast.setCastStateForTest(CastState.NOT_CONNECTED);
        assertEquals(R.mipmap.cast_off, castArt(a));
        assertFalse(device.isPlaying() || a.player.isPlaying());
        assertEquals(2, a.mGestionRadio.getEtatCourant());
        assertEquals(R.mipmap.play_on, PlayerTest.icon(bar, R.id.iv_bt_play_pause));
    }
}
