/*
 * Drives the billing screens under Robolectric and checks what the user sees: store prices,
 * toasts, the stored vip flag and whether screens close. Each test builds its activity through
 * helpers, taps views with click and reads labels with text. The first purchase in a test is
 * unpaid. Calling BillingClient.setNextPurchasePaid() before a later tap makes that purchase paid,
 * so each test can compare both paths.
 */
package com.teltevo.anime.face;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.teltevo.anime.face.billing.SimpleBillingManager;
import com.teltevo.anime.face.ui.activity.MainActivity;
import com.teltevo.anime.face.ui.activity.SubscriptionActivity;
import com.teltevo.anime.face.ui.activity.TestConsumePurchase;
import com.teltevo.anime.face.ui.dialog.UnlockPackDialog;
import com.teltevo.anime.face.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** The home screen's premium button opens the plans with the store's prices; up closes them. */
    @Test
    public void subscriptionFromHomeShowsPricesAndUpFinishes() throws Exception {
        SubscriptionActivity activity = subscription();
        assertEquals("$2.99", text(activity.findViewById(R.id.tv_vip_1_price)));
        assertEquals("$6.99", text(activity.findViewById(R.id.tv_vip_3_price)));
        assertEquals("$11.99", text(activity.findViewById(R.id.tv_vip_6_price)));
        assertEquals("$19.99", text(activity.findViewById(R.id.tv_vip_12_price)));
        // Up is the home item of the action bar; the test checks finishing rather than
        // destruction.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /** A plan tapped unpaid shows an error and stays; paid, it stores VIP, thanks and closes. */
    @Test
    public void subscriptionPurchaseFailsUnpaidAndStoresVipPaid() throws Exception {
        SubscriptionActivity activity = subscription();
        // Unpaid, the purchase ends in notifyFail, which this screen shows as the unknown error
        // toast.
        click(activity.findViewById(R.id.btn_vip_1));
        assertEquals(activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("vip"));
        BillingClient.setNextPurchasePaid();
        // vip_12 is a subscription id, so the paid purchase takes the acknowledge path before
        // success is reported.
        click(activity.findViewById(R.id.btn_vip_12));
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("vip"));
        assertEquals(activity.getString(R.string.toast_subs_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** The coins screen shows the store price; unpaid changes nothing, paid ends in success. */
    @Test
    public void oneTimePurchaseChangesNothingUnpaidAndSucceedsPaid() {
        TestConsumePurchase activity = coins();
        View coins = activity.findViewById(R.id.tv_coins);
        assertEquals("$0.49", text(coins));
        // An unpaid failure leaves the label unchanged and shows no toast at all.
        click(activity.findViewById(R.id.btn_buy));
        assertEquals("$0.49", text(coins));
        assertNull(ShadowToast.getTextOfLatestToast());
        BillingClient.setNextPurchasePaid();
        // Paid, the one-time product is consumed, and success rewrites the label.
        click(activity.findViewById(R.id.btn_buy));
        assertEquals("Sucess!!!!!!!!!", text(coins));
        assertEquals(activity.getString(R.string.toast_buy_pack), ShadowToast.getTextOfLatestToast());
    }

    /** The unlock dialog shows the pack's price; each button reaches the listener and closes it. */
    @Test
    public void unlockDialogShowsPriceAndEachButtonReportsAndCloses() {
        TestConsumePurchase activity = coins();
        // The map is read right after the query, so the test relies on the answer having arrived
        // by then.
        SimpleBillingManager.getInstance().querySkuDetails("cute_cat", BillingClient.ProductType.INAPP);
        ProductDetails details = SimpleBillingManager.getInstance().getSkuResultMap().get("cute_cat");
        List<String> heard = new ArrayList<>();
        UnlockPackDialog.Listener listener = new UnlockPackDialog.Listener() {
            public void OnBuyPack() {
                heard.add("pack");
            }

            public void OnSubscription() {
                heard.add("subscription");
            }
        };
        for (int button : new int[]{R.id.btn_buy_pack, R.id.btn_subscription}) {
            // A fresh dialog is built for each button with the same listener, so the recorded
            // order proves each button calls exactly its own method once.
            UnlockPackDialog dialog = new UnlockPackDialog(details, listener);
            dialog.show(activity.getSupportFragmentManager(), "unlock");
            // Lets the dialog's view be created before the test reads it.
            idle();
            assertEquals("$0.99", text(dialog.requireView().findViewById(R.id.tv_pack_price)));
            click(dialog.requireView().findViewById(button));
            // The dialog is gone from the fragment manager, which shows the click also dismissed
            // it.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("unlock"));
        }
        assertEquals(Arrays.asList("pack", "subscription"), heard);
    }

    /** Buying without product details tells the screen it failed. */
    @Test
    public void purchaseWithoutDetailsFails() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Null details make purchaseProduct fail at once, and the registered screen must show the
        // error.
        SimpleBillingManager.getInstance().purchaseProduct(activity, null);
        assertEquals(activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
    }

    private static SubscriptionActivity subscription() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.waitLoads();
        click(main.findViewById(R.id.btn_premium));
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is checked and then used to build the plans screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    private static TestConsumePurchase coins() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestConsumePurchase.class);
        // Built directly, not through any navigation.
        return Robolectric.buildActivity(TestConsumePurchase.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work queued on the main looper, so posted toasts and dismissals happen before
        // the asserts.
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
