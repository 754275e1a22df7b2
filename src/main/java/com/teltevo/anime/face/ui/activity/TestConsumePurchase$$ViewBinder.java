/*
 * Binds TestConsumePurchase's coin label and buy button from the inflated layout into the
 * activity's fields. The returned unbinder nulls both fields once and throws on a second unbind.
 * No listeners are attached here because the activity sets the button's click handler itself.
 */
package com.teltevo.anime.face.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class TestConsumePurchase$$ViewBinder<T extends TestConsumePurchase> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvCoins = finder.castView(finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'"), R.id.tv_coins, "field 'tvCoins'");
    target.btnBuy = finder.castView(finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'"), R.id.btn_buy, "field 'btnBuy'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TestConsumePurchase> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so the repeated call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvCoins = null;
      target.btnBuy = null;
    }
  }
}
