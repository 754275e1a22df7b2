// Stand-in for Play Billing's ProductDetails (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** One price; a subscription has one offer of one pricing phase. */
public final class ProductDetails {
    private final String mProductId;
    private final String mProductType;
    private final String mFormattedPrice;

    ProductDetails(String productId, String productType, String formattedPrice) {
        mProductId = productId;
        mProductType = productType;
        mFormattedPrice = formattedPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(mProductType) ? new OneTimePurchaseOfferDetails() : null;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(mProductType)
                ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }

    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "offer_" + mProductId;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase {
        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }
}
