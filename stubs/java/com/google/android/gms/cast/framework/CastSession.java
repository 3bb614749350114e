// Stand-in for the Cast framework's CastSession (play-services-cast-framework, not served here):
// a connected device's session, holding its volume (0.0 to 1.0).
package com.google.android.gms.cast.framework;

import java.io.IOException;

public class CastSession {

    private double volume = 1.0;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) throws IOException {
        this.volume = volume;
    }
}
