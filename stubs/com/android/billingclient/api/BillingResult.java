// Stand-in for Play Billing's BillingResult (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
