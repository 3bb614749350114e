// Stand-in for the in-app billing library's purchase listener (the billing library is not served
// here).
package com.anjlab.android.iab.v3;

public interface IBillingHandler {

    void onProductPurchased(String productId);

    void onBillingError(int errorCode, Throwable error);
}
