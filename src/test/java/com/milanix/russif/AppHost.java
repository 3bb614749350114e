package com.milanix.russif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.milanix.utils.MyPlayerService;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.RadioServer;

/**
 * Starts MainActivity as the device would, against the radio-server stand-in. It does the host's
 * part only: the server and the proxy setting that points the app at it, Picasso's provider (no
 * manifest provider is created here), MediaPlayer's media info, and the player service's binder.
 */
public final class AppHost {
    static RadioServer server;
    static ServiceController<MyPlayerService> service;

    private AppHost() {
    }

    static synchronized void startServer() {
        if (server == null) {
            server = RadioServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
    }

    static ActivityController<MainActivity> launch() {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        if (service == null || service.get().getApplication() != app) {
            Robolectric.setupContentProvider(PicassoProvider.class);
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(-1, 300));
            service = Robolectric.buildService(MyPlayerService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, MyPlayerService.class), service.get().onBind(null));
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The app-management parameters come from a thread of the app's: its answer is taken in
        // here, so that it can't reach the main looper of the next test.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("GestionApp.run")));
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Runs the main looper (and its clock) until the condition holds, 20 s of real time at most. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View v) {
        List<String> res = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return res;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            res.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                res.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return res;
    }
}
