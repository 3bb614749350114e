// Stand-in for the Cast SDK's Cast (play-services-cast, not served here): only its Listener, told
// of the device's changes.
package com.google.android.gms.cast;

public final class Cast {

    public static class Listener {

        public void onVolumeChanged() {
        }
    }
}
