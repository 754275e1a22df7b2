// Stand-in for Play Billing's AcknowledgePurchaseParams (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

/** The stand-in store accepts any token, so the token is not kept. */
public final class AcknowledgePurchaseParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
