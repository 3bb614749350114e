/*
 * Runs MainActivity once until its list shows, then captures what is on screen. main runs this
 * class through JUnitCore so the start works as a plain program: it prints each failure's trace
 * and exits with 0 or 1. NATIVE graphics mode makes drawing the decor view produce real pixels for
 * the PNG.
 */
package com.milanix.russif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs MainActivity under Robolectric against the radio-server stand-in until
 * the list has loaded, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppStart.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.launch().get();
        RecyclerView list = activity.findViewById(R.id.listView_radio);
        // Both conditions are needed: the adapter has data and the RecyclerView has laid out child
        // views.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Seven seconds of looper time is longer than the 6 s overlay wait used in
        // CookieMessageTest, so timed steps have run before the capture.
        AppHost.idle(7000);
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen: " + AppHost.texts(root));
        // The bitmap takes the decor view's laid-out size, so it holds the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/start.png");
        // Shuts the shared server once the single run is over.
        AppHost.server.stop();
    }
}
