/*
 * Each registered callback hears every purchase outcome and every product that a query finds,
 * whichever screen started it.
 */
package com.teltevo.anime.face.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

/** Hears the results of SimpleBillingManager. */
public interface SimpleBillingCallback {
    void OnPurchaseSuccess(Purchase purchase);

    void OnPurchaseFail();

    void OnQuerySkuDetail(ProductDetails productDetails);
}
