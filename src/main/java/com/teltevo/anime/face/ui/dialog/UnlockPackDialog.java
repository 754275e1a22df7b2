/*
 * Offers two ways to unlock a sticker pack: a one-time purchase or a subscription. Each button
 * tells the Listener which one was chosen and then closes the dialog. The listener and the product
 * details are set only by the two-argument constructor. onCreateView binds the views and, when
 * details are present, shows the purchase price. Without a listener, onCreate dismisses the
 * dialog.
 */
package com.teltevo.anime.face.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.teltevo.anime.face.R;

public class UnlockPackDialog extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.tv_pack_price)
    TextView tvPackPrice;

    private Listener mListener;
    private ProductDetails mSkuDetails;

    /**
     * This runs through the binder's debounced click listener on btn_buy_pack.
     */
    @OnClick(R.id.btn_buy_pack)
    public void buyPack() {
        mListener.OnBuyPack();
        dismiss();
    }

    @OnClick(R.id.btn_subscription)
    public void subscription() {
        mListener.OnSubscription();
        dismiss();
    }

    public interface Listener {
        void OnBuyPack();
        void OnSubscription();
    }

    public UnlockPackDialog() {}

    /**
     * skuDetails may be null. The price text then keeps whatever the layout gives it.
     */
    public UnlockPackDialog(ProductDetails skuDetails, Listener listener) {
        mListener = listener;
        mSkuDetails = skuDetails;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme supplies the 90 percent width.
        setStyle(STYLE_NORMAL, R.style.CustomDialog90PercentWidth);
        // Restored by the system without its listener, the dialog has nobody to answer: it closes.
        if (mListener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unlock_pack, container, false);
        // Binding has to come before the price line below, because tvPackPrice is null until it
        // runs.
        ButterKnife.bind(this, view);

        if (mSkuDetails != null) {
            // The details must describe a one-time product. Play Billing gives no one-time offer
            // for a subscription product.
            tvPackPrice.setText(mSkuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
        }

        return view;
    }
}
