// Stand-in for the Cast framework's CastSession (play-services-cast-framework, not served here):
// a connected device's session, holding its volume (0.0 to 1.0) and its media player.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CastSession {

    private double volume = 1.0;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final List<Cast.Listener> castListeners = new ArrayList<>();

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) throws IOException {
        this.volume = volume;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    /**
     * Test hook: the volume is changed on the device itself (0.0 to 1.0); the Cast listeners are
     * told at once, on the caller's thread. (The app's own setVolume is not reported back.)
     */
    public void setVolumeOnDeviceForTest(double volume) {
        this.volume = volume;
        for (Cast.Listener listener : new ArrayList<>(castListeners)) {
            listener.onVolumeChanged();
        }
    }
}
