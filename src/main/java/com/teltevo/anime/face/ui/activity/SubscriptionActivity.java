/*
 * Subscription screen that offers four VIP plans, with prices and product details taken from the
 * shared billing manager. onCreate binds the views, shows a popup ad, registers this activity as a
 * billing callback, takes the manager's product map and fills the price labels. Each card click
 * then passes the matching product to the manager's purchase flow. A successful purchase stores
 * the "vip" preference flag and closes the screen, a failure shows a toast, and onDestroy
 * unregisters the callback so the manager stops calling a destroyed activity.
 */
package com.teltevo.anime.face.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.teltevo.anime.face.R;
import com.teltevo.anime.face.ads.AdsManager;
import com.teltevo.anime.face.ads.PopupAdsListener;
import com.teltevo.anime.face.billing.SimpleBillingCallback;
import com.teltevo.anime.face.billing.SimpleBillingManager;
import com.teltevo.anime.face.util.LogUtil;
import com.teltevo.anime.face.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionActivity extends AppCompatActivity implements SimpleBillingCallback {

    private final String TAG = getClass().getSimpleName();

    /**
     * The view fields are package-private because the generated ViewBinder in the same package
     * assigns and clears them directly.
     */
    Toolbar toolbar;

    CardView btnVip12;

    TextView tvVip12Price;

    CardView btnVip6;

    TextView tvVip6Price;

    CardView btnVip3;

    TextView tvVip3Price;

    CardView btnVip1;

    TextView tvVip1Price;

    /**
     * The product is looked up by key at click time. If the map has no "vip_12" entry, the
     * purchase call receives null.
     */
    public void buyVip12() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_12"));
    }

    public void buyVip6() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_6"));
    }

    public void buyVip3() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_3"));
    }

    public void buyVip1() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_1"));
    }

    private Context mContext;
    /**
     * Starts as an empty map so a lookup never dereferences null. onCreate replaces it with the
     * map returned by the manager.
     */
    private Map<String, ProductDetails> mPreDefineSkus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_subscription);
        // Must follow setContentView, because binding looks up views in the layout just inflated.
        // The toolbar and price fields stay null until this call.
        ButterKnife.bind(this);

        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnLoadFailed() {

            }

            @Override
            public void OnClose() {

            }
        });

        mContext = this;

        // Registered before any purchase can start, so purchase results reach this activity. It is
        // removed again in onDestroy.
        SimpleBillingManager.getInstance().addCallback(this);
        mPreDefineSkus = SimpleBillingManager.getInstance().getSkuResultMap();

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Each label shows the formatted price of the first pricing phase of the first
        // subscription offer. One try block covers all four. For example, if "vip_6" is missing or
        // has no offers, the exception is logged, the vip_12 label that was already set keeps its
        // price, and the vip_6, vip_3 and vip_1 labels keep their layout text.
        try {
            tvVip12Price.setText(SimpleBillingManager.getInstance().getSkuResultMap()
                    .get("vip_12").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            tvVip6Price.setText(SimpleBillingManager.getInstance().getSkuResultMap()
                    .get("vip_6").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            tvVip3Price.setText(SimpleBillingManager.getInstance().getSkuResultMap()
                    .get("vip_3").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            tvVip1Price.setText(SimpleBillingManager.getInstance().getSkuResultMap()
                    .get("vip_1").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. Finishing returns to the previous
        // screen, and the event still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        SimpleBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {

        // The "vip" flag is written on the calling thread, before any UI work is posted.
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);

        // Posted with runOnUiThread because the toast and finish must run on the main thread,
        // whichever thread delivers the billing callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_subs_success), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void OnPurchaseFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Left empty because this screen reads product details from the manager's map in onCreate
     * rather than from query results.
     */
    @Override
    public void OnQuerySkuDetail(ProductDetails productDetails) {

    }

}
