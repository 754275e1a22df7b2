/*
 * Connects UnlockPackDialog to its layout. It stores the price TextView in tvPackPrice and makes
 * the buy and subscription buttons call buyPack and subscription. The unbinder keeps both button
 * views so that, on its single allowed call, it can remove their click listeners as well as clear
 * the price field.
 */
package com.teltevo.anime.face.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class UnlockPackDialog$$ViewBinder<T extends UnlockPackDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_pack_price, "field 'tvPackPrice'");
    target.tvPackPrice = finder.castView(view, R.id.tv_pack_price, "field 'tvPackPrice'");
    // The text says "method" because this view is looked up only to receive a click handler, not
    // stored on the dialog.
    view = finder.findRequiredView(source, R.id.btn_buy_pack, "method 'buyPack'");
    unbinder.btnBuyPack = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a fast
    // double tap calls buyPack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyPack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_subscription, "method 'subscription'");
    unbinder.btnSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.subscription();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UnlockPackDialog> implements Unbinder {
    private T target;

    /**
     * The button views are kept here because the dialog has no fields for them, and unbind needs
     * them to detach the listeners.
     */
    View btnBuyPack;

    View btnSubscription;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPackPrice = null;
      // Removing the listeners drops their reference to the dialog held through the captured
      // target.
      btnBuyPack.setOnClickListener(null);
      btnSubscription.setOnClickListener(null);
    }
  }
}
