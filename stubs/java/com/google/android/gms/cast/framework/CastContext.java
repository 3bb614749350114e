// Stand-in for the Cast framework's CastContext (play-services-cast-framework, not served here).
// Like the real one it builds its CastOptions from the OptionsProvider named by the manifest
// meta-data OPTIONS_PROVIDER_CLASS_NAME (and throws IllegalStateException without it). It sees no
// device unless a test calls setCastStateForTest. One instance per Application.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;

    private final Context appContext;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> listeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context appContext, CastOptions castOptions) {
        this.appContext = appContext;
        this.castOptions = castOptions;
    }

    public static CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            try {
                String name = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
                OptionsProvider provider = (OptionsProvider) Class.forName(name).newInstance();
                instance = new CastContext(app, provider.getCastOptions(app));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
        }
        return instance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        listeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Test hook: a device appears (NOT_CONNECTED), gets connected (CONNECTED, with a new session)
     * or goes away (NO_DEVICES_AVAILABLE). Leaving CONNECTED ends the session, and the device
     * stops playing. Listeners are told at once, on the caller's thread.
     */
    public void setCastStateForTest(int state) {
        castState = state;
        if (state != CastState.CONNECTED) {
            if (sessionManager.currentCastSession != null) {
                sessionManager.currentCastSession.getRemoteMediaClient().stop();
            }
            sessionManager.currentCastSession = null;
        } else if (sessionManager.currentCastSession == null) {
            sessionManager.currentCastSession = new CastSession();
        }
        for (CastStateListener listener : new ArrayList<>(listeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
