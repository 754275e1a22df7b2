// Stand-in for Play Billing's BillingClient (no registry serves it), written for this app: unpaid unless a test says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** Prices come from catalogue.properties; a purchase is USER_CANCELED unless a test called setNextPurchasePaid(). */
public final class BillingClient {
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);

    private static boolean sNextPurchasePaid;

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** Only tests call this: the next launchBillingFlow ends in a paid purchase. */
    public static void setNextPurchasePaid() {
        sNextPurchasePaid = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(OK);
    }

    /** Answers synchronously: the asked ids listed with the asked type. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        Properties catalogue = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.mProductList) {
            String[] entry = catalogue.getProperty(product.mProductId, "").split(",", 2);
            if (entry[0].equals(product.mProductType)) {
                found.add(new ProductDetails(product.mProductId, entry[0], entry[1]));
            }
        }
        listener.onProductDetailsResponse(OK, found);
    }

    /** Returns OK, then posts the purchase result to the main looper. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = sNextPurchasePaid;
        sNextPurchasePaid = false;
        String productId = params.mProductDetailsParamsList.get(0).mProductDetails.getProductId();
        new Handler(Looper.getMainLooper()).post(() -> mListener.onPurchasesUpdated(
                paid ? OK : new BillingResult(BillingResponseCode.USER_CANCELED),
                paid ? Collections.singletonList(new Purchase(productId)) : null));
        return OK;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(OK, params.mPurchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
