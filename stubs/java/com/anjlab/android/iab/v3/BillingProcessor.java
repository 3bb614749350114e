// Stand-in for the in-app billing library's BillingProcessor (the billing library is not served
// here). Nothing is paid unless a test calls setPurchased; purchases are kept in the app's
// SharedPreferences, so they last for the install like real ones. Buying opens the purchase screen
// (an activity started for result with the request code given), whose result must come back
// through handleActivityResult: the purchase goes through only if the product is paid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BillingProcessor {

    public static final String ACTION_PURCHASE = "com.anjlab.android.iab.v3.PURCHASE";
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    private final SharedPreferences purchases;
    private final IBillingHandler handler;
    private int pendingRequestCode = -1;
    private String pendingProductId;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.purchases = getPurchases(context);
        this.handler = handler;
    }

    /** Test hook: marks the product paid for this install. */
    public static void setPurchased(Context context, String productId) {
        getPurchases(context).edit().putBoolean(productId, true).apply();
    }

    private static SharedPreferences getPurchases(Context context) {
        return context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    public boolean isPurchased(String productId) {
        return purchases.getBoolean(productId, false);
    }

    public boolean purchase(Activity activity, String productId, int requestCode) {
        pendingRequestCode = requestCode;
        pendingProductId = productId;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("productId", productId), requestCode);
        return true;
    }

    /** True when the result belongs to the purchase flow: RESULT_OK for a paid product completes the purchase. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pendingRequestCode) {
            return false;
        }
        pendingRequestCode = -1;
        if (resultCode != Activity.RESULT_OK) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        } else if (isPurchased(pendingProductId)) {
            handler.onProductPurchased(pendingProductId);
        } else {
            handler.onBillingError(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, null);
        }
        return true;
    }

    public void release() {
    }
}
