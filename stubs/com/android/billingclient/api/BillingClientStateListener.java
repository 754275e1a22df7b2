// Stand-in for Play Billing's BillingClientStateListener (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
