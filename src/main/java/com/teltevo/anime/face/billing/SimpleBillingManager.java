/*
 * Wraps one Play Billing client for the whole app. Construction connects the client and, once it
 * is connected, loads the subscription plans into a shared map of product details. Screens may
 * query more ids, read that map and start a purchase from one of its entries. Results come back
 * through onPurchasesUpdated, which consumes or acknowledges each paid purchase. It then tells
 * every registered callback of success, or of failure in any other case. Callbacks are global, so
 * a screen also hears outcomes it did not start and must filter them itself.
 */
package com.teltevo.anime.face.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.teltevo.anime.face.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loads product details and buys: a paid one-time product is consumed, a paid subscription acknowledged. */
public class SimpleBillingManager implements PurchasesUpdatedListener {

    /**
     * Product ids treated as subscriptions: they are queried at setup and acknowledged after
     * payment. A paid product whose first id is not in this list is consumed instead.
     */
    private static final List<String> SUBSCRIPTIONS = Arrays.asList("vip_1", "vip_3", "vip_6", "vip_12");

    private static SimpleBillingManager sInstance;

    private final String TAG = getClass().getSimpleName();

    private final BillingClient mBillingClient;
    /**
     * Filled only by query answers and keyed by product id. A later answer for the same id
     * replaces the earlier entry.
     */
    private final Map<String, ProductDetails> mSkuResultMap = new ConcurrentHashMap<>();
    /**
     * Every notify loop walks a copy of this list, so a callback may add or remove itself while it
     * is being called.
     */
    private final List<SimpleBillingCallback> mCallbacks = new ArrayList<>();

    private SimpleBillingManager(Context context) {
        // Passing this as the listener sends every purchase result to onPurchasesUpdated. Pending
        // purchases are allowed, but they arrive there in a non-PURCHASED state and are reported
        // as failures.
        mBillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Subscription details are requested only here, after a successful setup. A
                    // failed setup and a disconnection are only logged.
                    queryProducts(SUBSCRIPTIONS, BillingClient.ProductType.SUBS);
                } else {
                    LogUtil.e(TAG, "Billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.e(TAG, "Billing service disconnected");
            }
        });
    }

    /** Called once by the Application at start. */
    public static void init(Context context) {
        // Keeps the application context, so the long-lived client never holds on to an activity.
        sInstance = new SimpleBillingManager(context.getApplicationContext());
    }

    public static SimpleBillingManager getInstance() {
        // Null until init has run, which App.onCreate does.
        return sInstance;
    }

    public Map<String, ProductDetails> getSkuResultMap() {
        // Returns the live map, so a product appears in it only after its query has answered.
        // Reading it earlier yields null for that id.
        return mSkuResultMap;
    }

    public void addCallback(SimpleBillingCallback callback) {
        // There is no duplicate check: a callback added twice is called twice for each event and
        // needs two removals.
        mCallbacks.add(callback);
    }

    public void removeCallback(SimpleBillingCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Callbacks hear OnQuerySkuDetail only if the store knows the product. */
    public void querySkuDetails(String productId, String productType) {
        queryProducts(Collections.singletonList(productId), productType);
    }

    public void purchaseProduct(Activity activity, ProductDetails productDetails) {
        // Null details, such as a pack whose query has not answered yet, fail at once without
        // opening the store.
        if (productDetails == null) {
            LogUtil.e(TAG, "No product details");
            notifyFail();
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder builder =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // Subscriptions need an offer token, and the first listed offer is always used. One-time
        // products need none.
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            builder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(builder.build())).build();
        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, params);
        // OK only means the store screen opened; the final outcome arrives later through
        // onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            LogUtil.e(TAG, "Billing flow: " + billingResult.getResponseCode());
            notifyFail();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancel, any error code, or a missing or empty list yields exactly one failure notice.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null
                || purchases.isEmpty()) {
            LogUtil.d(TAG, "No paid purchase: " + billingResult.getResponseCode());
            notifyFail();
            return;
        }
        // Each purchase ends in exactly one notice. An unpaid purchase fails. A paid one-time
        // product such as ["cute_cat"] is consumed, so it can be bought again. A paid ["vip_12"]
        // is acknowledged unless it already was.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                LogUtil.d(TAG, "Purchase not paid: " + purchase.getProducts());
                notifyFail();
            } else if (!SUBSCRIPTIONS.contains(purchase.getProducts().get(0))) {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(params, (result, purchaseToken) -> onPurchaseHandled(result, purchase));
            } else if (purchase.isAcknowledged()) {
                notifySuccess(purchase);
            } else {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(params, result -> onPurchaseHandled(result, purchase));
            }
        }
    }

    private void queryProducts(List<String> productIds, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(productType).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        // The response code is only logged; whatever list comes back is stored and broadcast one
        // product at a time.
        mBillingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            LogUtil.d(TAG, productIds + ": " + billingResult.getResponseCode() + ", " + productDetailsList.size() + " found");
            for (ProductDetails productDetails : productDetailsList) {
                mSkuResultMap.put(productDetails.getProductId(), productDetails);
                for (SimpleBillingCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.OnQuerySkuDetail(productDetails);
                }
            }
        });
    }

    /**
     * The shared end of consume and acknowledge: it reports success only when the store confirmed
     * the step.
     */
    private void onPurchaseHandled(BillingResult billingResult, Purchase purchase) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            notifySuccess(purchase);
        } else {
            LogUtil.e(TAG, "Consume/acknowledge: " + billingResult.getResponseCode());
            notifyFail();
        }
    }

    private void notifySuccess(Purchase purchase) {
        LogUtil.i(TAG, "Purchased " + purchase.getProducts());
        for (SimpleBillingCallback callback : new ArrayList<>(mCallbacks)) {
            callback.OnPurchaseSuccess(purchase);
        }
    }

    /**
     * Carries no reason, so callbacks cannot tell a user cancel from a store error or from missing
     * product details.
     */
    private void notifyFail() {
        for (SimpleBillingCallback callback : new ArrayList<>(mCallbacks)) {
            callback.OnPurchaseFail();
        }
    }
}
