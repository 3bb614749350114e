/*
 * Changes the gestionApp JSON that the shared RadioServer serves before launching, so the app
 * reads the new values as its parameters. restoreParameters puts back GRPD_ENABLED false and
 * VERSION_MIN 1, since later tests use the same server. The consent test spans two launches: the
 * first refuses from page 2, the second finds only the settings button and accepts from it. The
 * update test sets the minimum to 2, which brings up the update page.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The consent pages and the forced update, as the app-management parameters ask. */
@RunWith(RobolectricTestRunner.class)
public class ConsentUpdateTest {

    @After
    public void restoreParameters() {
        AppHost.server.gestionApp.addProperty("GRPD_ENABLED", false);
        AppHost.server.gestionApp.addProperty("VERSION_MIN", 1);
    }

    static boolean shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void consentIsAskedUntilAnsweredAndTheSettingsButtonAsksAgain() {
        // The server must exist before its parameters are edited, and launch would start it only
        // after.
        AppHost.startServer();
        AppHost.server.gestionApp.addProperty("GRPD_ENABLED", true);
        ActivityController<MainActivity> c = AppHost.launch();
        MainActivity a = c.get();
        AppHost.waitUntil(() -> shown(a, R.id.include_block_rgpd_page_1));
        assertTrue(shown(a, R.id.ll_grpd));
        a.findViewById(R.id.bt_grpd_more).performClick();
        assertFalse(shown(a, R.id.include_block_rgpd_page_1));
        View page2 = a.findViewById(R.id.include_block_rgpd_page_2);
        assertTrue(page2.isShown());
        page2.findViewById(R.id.bt_grpd_refuse).performClick();
        assertFalse(page2.isShown());
        // Refusing still records the popup as shown, so the next launch leaves page 1 hidden.
        assertTrue(a.myBddParam.isGrpdPopupDisplayed());
        assertFalse(a.myBddParam.isGrpdAccepted());
        c.pause().stop().destroy();

        MainActivity b = AppHost.launch().get();
        AppHost.waitUntil(() -> shown(b, R.id.ll_grpd));
        assertFalse(shown(b, R.id.include_block_rgpd_page_1));
        // The settings button reopens page 1 even though consent was already answered.
        b.findViewById(R.id.ll_grpd).performClick();
        assertTrue(shown(b, R.id.include_block_rgpd_page_1));
        b.findViewById(R.id.include_block_rgpd_page_1).findViewById(R.id.bt_grpd_accept).performClick();
        assertFalse(shown(b, R.id.include_block_rgpd_page_1));
        assertTrue(b.myBddParam.isGrpdAccepted());
    }

    @Test
    public void anOlderVersionIsCoveredByTheUpdatePage() {
        AppHost.startServer();
        AppHost.server.gestionApp.addProperty("VERSION_MIN", 2);
        MainActivity a = AppHost.launch().get();
        View page = a.findViewById(R.id.include_block_page_update_app);
        AppHost.waitUntil(() -> page.isShown());
        assertTrue(AppHost.texts(page).contains(a.getString(R.string.app_name)));
        page.findViewById(R.id.bt_update).performClick();
        // The update button opens the store page of the app's own package.
        assertEquals("market://details?id=com.milanix.russif", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
