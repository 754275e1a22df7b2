/*
 * Test screen for a one-time in-app product. onCreate registers for billing callbacks and asks the
 * billing manager for the "30_coins" product. OnQuerySkuDetail stores the returned details and
 * shows their price, and the buy button hands the stored details to the manager's purchase flow. A
 * successful purchase puts a message in the coin label and shows a toast, and onDestroy
 * unregisters the callback.
 */
package com.teltevo.anime.face.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.teltevo.anime.face.R;
import com.teltevo.anime.face.billing.SimpleBillingCallback;
import com.teltevo.anime.face.billing.SimpleBillingManager;
import com.teltevo.anime.face.util.LogUtil;

public class TestConsumePurchase extends AppCompatActivity implements SimpleBillingCallback {

    final String TAG = this.getClass().getSimpleName();

    TextView tvCoins;

    Button btnBuy;

    /**
     * Set only by OnQuerySkuDetail. The button passes whatever value this field holds at click
     * time.
     */
    ProductDetails mProductDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_consume_purchase);

        ButterKnife.bind(this);
        // The callback is added before the query starts, so the query result can reach
        // OnQuerySkuDetail.
        SimpleBillingManager.getInstance().addCallback(this);
        // INAPP requests a one-time product, which matches the getOneTimePurchaseOfferDetails call
        // that reads its price in OnQuerySkuDetail.
        SimpleBillingManager.getInstance().querySkuDetails("30_coins", BillingClient.ProductType.INAPP);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleBillingManager.getInstance().purchaseProduct(TestConsumePurchase.this, mProductDetails);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.d(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.d(TAG, "onPause()");
    }

    @Override
    protected void onDestroy() {
        SimpleBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {
        LogUtil.d(TAG, "OnPurchaseSuccess: " + purchase);
        // The label change and the toast are posted to the UI thread because they touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCoins.setText("Sucess!!!!!!!!!");
                Toast.makeText(getApplicationContext(), getString(R.string.toast_buy_pack), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnPurchaseFail() {

    }

    @Override
    public void OnQuerySkuDetail(ProductDetails productDetails) {
        mProductDetails = productDetails;

        tvCoins.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
    }
}
