// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
