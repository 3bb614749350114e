/*
 * Checks the remove-ads purchase from the main screen. Ad fill is turned on, so the list holds 11
 * items with one ad cell and the bottom banner holds one view. The purchase flow is started from
 * the button and answered with RESULT_OK, and the ads are expected to go only when the billing
 * stub reports the product as purchased. The removal is also checked to persist across a relaunch,
 * and to apply at start when the store already knows the purchase.
 */
package com.milanix.russif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Buying the removal of ads: unpaid, nothing changes; paid, the ads go and stay away. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @After
    public void noFill() {
        // Resets the ad fill flag so that later tests get no ads.
        AdSettings.fill = false;
    }

    static void buy(MainActivity a) {
        a.findViewById(R.id.ll_remove_ads).performClick();
        // The button must start an activity for result with request code 2. Replying RESULT_OK
        // with no data completes the flow.
        ShadowActivity.IntentForResult flow = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, flow.requestCode);
        shadowOf(a).receiveResult(flow.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void theUnpaidPurchaseChangesNothingAndThePaidOneRemovesTheAdsForGood() {
        AdSettings.fill = true;
        ActivityController<MainActivity> c = AppHost.launch();
        MainActivity a = c.get();
        ViewGroup banner = a.findViewById(R.id.main_ad_bottom);
        View button = a.findViewById(R.id.ll_remove_ads);
        AppHost.waitUntil(() -> CookieMessageTest.count(a) == 11 && banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, button.getVisibility());
        buy(a);
        // Without a recorded purchase, the OK result changes nothing: the button, the ad cell and
        // the stored flag stay as they were.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(11, CookieMessageTest.count(a));
        assertFalse(a.myBddParam.isAdsRemoved());

        // Once the product is marked purchased, the same flow hides the button, drops the ad cell
        // (11 to 10), empties the banner and stores the removal.
        BillingProcessor.setPurchased(a, "remove_ads");
        buy(a);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(10, CookieMessageTest.count(a));
        assertEquals(0, banner.getChildCount());
        assertTrue(a.myBddParam.isAdsRemoved());
        c.pause().stop().destroy();

        // On relaunch the count must still be 10 after an extra second, so no ad cell is added
        // later.
        MainActivity b = AppHost.launch().get();
        AppHost.waitUntil(() -> CookieMessageTest.count(b) == 10);
        AppHost.idle(1000);
        assertEquals(10, CookieMessageTest.count(b));
        assertEquals(0, ((ViewGroup) b.findViewById(R.id.main_ad_bottom)).getChildCount());
        assertEquals(View.GONE, b.findViewById(R.id.ll_remove_ads).getVisibility());
    }

    @Test
    public void aPurchaseTheStoreKnowsAtStartRemovesTheAds() {
        AppHost.startServer();
        // The purchase is recorded before launch, so the removal must come from the check made at
        // start, without the button being pressed.
        BillingProcessor.setPurchased(RuntimeEnvironment.getApplication(), "remove_ads");
        MainActivity a = AppHost.launch().get();
        AppHost.waitUntil(() -> CookieMessageTest.count(a) == 10);
        assertTrue(a.myBddParam.isAdsRemoved());
        AppHost.idle(1000);
        assertEquals(View.GONE, a.findViewById(R.id.ll_remove_ads).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.ll_native_ads)).getChildCount());
    }
}
