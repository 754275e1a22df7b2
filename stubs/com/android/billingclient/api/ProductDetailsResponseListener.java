// Stand-in for Play Billing's ProductDetailsResponseListener (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
