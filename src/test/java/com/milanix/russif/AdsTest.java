/*
 * Launches MainActivity through AppHost and checks which ad placements the served parameters
 * produce, depending on which ad SDK has a fill. The first test first runs with no fill, where
 * only the self-promotion appears, then sets a Facebook native fill and relaunches to get banners
 * and a list row. The second test gives AdinCube a native fill and checks the banner that takes
 * its place, the native cell and the interstitial count. Fill flags are static, so they are
 * cleared after each test.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.BannerView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Ads from the app-management parameters: self-promotion, network natives and banners, interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noFill() {
        // Both flags outlive the test method and would otherwise give the next test filled ads.
        AdSettings.fill = false;
        AdinCube.fill = false;
    }

    static ViewGroup banner(MainActivity a, int id) {
        return a.findViewById(id);
    }

    /** The row at position 3 shows the ad's texts, and a tap on it counts as a click on an ad. */
    static void assertNativeRow(MainActivity a, RecyclerView list, String... texts) {
        // The holder exists only once the list has laid out that row, which is why callers idle
        // the looper first.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(AppHost.texts(row).containsAll(Arrays.asList(texts)));
        // The counter is above zero before the tap, so a later reading of zero shows the tap was
        // counted as an ad click.
        assertTrue(a.myBddParam.getNbLaunchWithoutClick() > 0);
        // An AdinCube native puts its cell as the single child of ll_vide, and that cell takes the
        // click. Otherwise the row itself is clicked.
        ViewGroup aic = row.findViewById(R.id.ll_vide);
        (aic.getChildCount() == 1 ? aic.getChildAt(0) : row).performClick();
        assertEquals(0, a.myBddParam.getNbLaunchWithoutClick());
    }

    @Test
    public void withNoFillTheSelfPromotionShowsInTheNativeBarAndAFilledNetworkGivesListRowsWithItsTextsAndBanners() {
        ActivityController<MainActivity> c = AppHost.launch();
        MainActivity a = c.get();
        ViewGroup bar = a.findViewById(R.id.ll_native_ads);
        AppHost.waitUntil(() -> bar.getChildCount() == 1);
        // The shown entry alternates with the launch count: an even count picks entry 0, an odd
        // count picks entry 1.
        JsonObject promo = AppHost.server.gestionApp.getAsJsonArray("AUTOPROMO")
                .get(a.myBddParam.getNbLaunch() % 2).getAsJsonObject();
        assertTrue(AppHost.texts(bar).contains(promo.get("TITRE").getAsString()));
        bar.getChildAt(0).performClick();
        assertEquals(promo.get("LIEN").getAsString(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(0, banner(a, R.id.main_ad_bottom).getChildCount());
        // Destroyed before the next launch, so only the second activity is alive when it is
        // checked.
        c.pause().stop().destroy();

        AdSettings.fillNative("Fb title", "Fb body", "Fb action", "Fb sponsored");
        MainActivity b = AppHost.launch().get();
        RecyclerView list = b.findViewById(R.id.listView_radio);
        // Eleven items are the ten radio rows that CookieMessageTest counts without ads, plus one
        // native row.
        AppHost.waitUntil(() -> banner(b, R.id.main_ad_top).getChildCount() == 1 && list.getAdapter().getItemCount() == 11);
        assertTrue(banner(b, R.id.main_ad_bottom).getChildAt(0) instanceof AdView);
        assertTrue(banner(b, R.id.main_ad_middle).getChildAt(0) instanceof AdView);
        // With a network native filled, the self-promotion bar stays empty.
        assertEquals(0, ((ViewGroup) b.findViewById(R.id.ll_native_ads)).getChildCount());
        // Gives the list time to lay out so that the row at position 3 has a holder.
        AppHost.idle(50);
        assertNativeRow(b, list, "Fb title", "Fb body", "Fb action", "Fb sponsored");
    }

    @Test
    public void aBannerFallsThroughToTheNextNetworkAdinCubeNativesShowTheirCellAndEveryThirdActionShowsAnInterstitial() {
        AdinCube.fillNative("Aic title", "Aic body", "Aic action");
        MainActivity a = AppHost.launch().get();
        RecyclerView list = a.findViewById(R.id.listView_radio);
        AppHost.waitUntil(() -> banner(a, R.id.main_ad_top).getChildCount() == 1 && AdinCube.Interstitial.isReady(a)
                && list.getAdapter().getItemCount() == 12);
        // With no Facebook fill in this test, the bottom banner is an AdinCube BannerView.
        assertTrue(banner(a, R.id.main_ad_bottom).getChildAt(0) instanceof BannerView);
        AppHost.idle(50);
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.native_cover_media).isShown());
        assertNativeRow(a, list, "Aic title", "Aic body", "Aic action");
        // After two more actions the interstitial is still loaded, and the third shows it, so it
        // is no longer ready.
        a.mGestionRadio.addAction();
        a.mGestionRadio.addAction();
        assertTrue(AdinCube.Interstitial.isReady(a));
        a.mGestionRadio.addAction();
        assertFalse(AdinCube.Interstitial.isReady(a));
    }
}
