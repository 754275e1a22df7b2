// Stand-in for Play Billing's PurchasesUpdatedListener (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
