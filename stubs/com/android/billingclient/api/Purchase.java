// Stand-in for Play Billing's Purchase (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Only made for a paid purchase: one product, a fresh token, not acknowledged. */
public final class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String mProductId;
    private final String mPurchaseToken = UUID.randomUUID().toString();

    Purchase(String productId) {
        mProductId = productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }
}
