package com.jalretor.radiolib.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.IBillingHandler;

/**
 * The "remove ads" purchase. OnEvent.hasAdsRemoved fires when the purchase succeeds, or at
 * creation when it was bought earlier but the app doesn't know yet. The activity must forward its
 * results for REQUEST_CODE to onActivityResult.
 */
public class MyInApp {

    public static final String PRODUCT_REMOVE_ADS = "remove_ads";
    public static final int REQUEST_CODE = 2;

    private final Activity activity;
    private final OnEvent onEvent;
    private final BillingProcessor bp;

    public interface OnEvent {
        void hasAdsRemoved();
    }

    public MyInApp(Activity activity, OnEvent onEvent, boolean isAdsRemoved) {
        this.activity = activity;
        this.onEvent = onEvent;
        bp = new BillingProcessor(activity, null, new IBillingHandler() {
            @Override
            public void onProductPurchased(String productId) {
                if (productId.equals(PRODUCT_REMOVE_ADS)) {
                    MyInApp.this.onEvent.hasAdsRemoved();
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.i("MyInApp", "billing error " + errorCode);
            }
        });
        if (!isAdsRemoved && bp.isPurchased(PRODUCT_REMOVE_ADS)) {
            onEvent.hasAdsRemoved();
        }
    }

    public void askRemoveAds() {
        bp.purchase(activity, PRODUCT_REMOVE_ADS, REQUEST_CODE);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return bp.handleActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        bp.release();
    }
}
