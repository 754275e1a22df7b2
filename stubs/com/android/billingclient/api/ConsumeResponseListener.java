// Stand-in for Play Billing's ConsumeResponseListener (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
