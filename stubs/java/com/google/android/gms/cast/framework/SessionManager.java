// Stand-in for the Cast framework's SessionManager (play-services-cast-framework, not served
// here): holds the session of the connected device, if any.
package com.google.android.gms.cast.framework;

public class SessionManager {

    CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }
}
