/*
 * Binds SubscriptionActivity's toolbar, four subscription cards and their price labels from the
 * inflated layout into the activity's fields, and routes each card's click to the matching buy
 * method. bind looks up every view, also stores each clickable card in the unbinder, and returns
 * that unbinder. Calling unbind on it detaches the listeners and nulls the activity's fields, and
 * a second call throws.
 */
package com.teltevo.anime.face.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class SubscriptionActivity$$ViewBinder<T extends SubscriptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so every id bound here must exist in the activity's layout.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    View view;
    // One view reference does three jobs: it is cast into the activity field, kept in the unbinder
    // so its listener can be removed later, and given the click listener. The description names
    // both the field and the method so a failed lookup says which binding broke.
    view = finder.findRequiredView(source, R.id.btn_vip_12, "field 'btnVip12' and method 'buyVip12'");
    target.btnVip12 = finder.castView(view, R.id.btn_vip_12, "field 'btnVip12'");
    unbinder.btnVip12 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on a card
    // starts only one purchase call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyVip12();
      }
    });
    target.tvVip12Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_12_price, "field 'tvVip12Price'"), R.id.tv_vip_12_price, "field 'tvVip12Price'");
    view = finder.findRequiredView(source, R.id.btn_vip_6, "field 'btnVip6' and method 'buyVip6'");
    target.btnVip6 = finder.castView(view, R.id.btn_vip_6, "field 'btnVip6'");
    unbinder.btnVip6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyVip6();
      }
    });
    target.tvVip6Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_6_price, "field 'tvVip6Price'"), R.id.tv_vip_6_price, "field 'tvVip6Price'");
    view = finder.findRequiredView(source, R.id.btn_vip_3, "field 'btnVip3' and method 'buyVip3'");
    target.btnVip3 = finder.castView(view, R.id.btn_vip_3, "field 'btnVip3'");
    unbinder.btnVip3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyVip3();
      }
    });
    target.tvVip3Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_3_price, "field 'tvVip3Price'"), R.id.tv_vip_3_price, "field 'tvVip3Price'");
    view = finder.findRequiredView(source, R.id.btn_vip_1, "field 'btnVip1' and method 'buyVip1'");
    target.btnVip1 = finder.castView(view, R.id.btn_vip_1, "field 'btnVip1'");
    unbinder.btnVip1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyVip1();
      }
    });
    target.tvVip1Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_1_price, "field 'tvVip1Price'"), R.id.tv_vip_1_price, "field 'tvVip1Price'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own InnerUnbinder; bind always gets its unbinder through
   * this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps its own references to the clickable cards so their listeners can still be detached while
   * the activity's matching fields are being nulled.
   */
  protected static class InnerUnbinder<T extends SubscriptionActivity> implements Unbinder {
    private T target;

    View btnVip12;

    View btnVip6;

    View btnVip3;

    View btnVip1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target doubles as the bound flag. It is nulled after the first unbind, so a repeated call
      // fails fast instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each card's listener is removed through the unbinder's own reference, and then the activity
     * field is cleared. The toolbar and price labels carry no listeners, so nulling them is
     * enough.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      btnVip12.setOnClickListener(null);
      target.btnVip12 = null;
      target.tvVip12Price = null;
      btnVip6.setOnClickListener(null);
      target.btnVip6 = null;
      target.tvVip6Price = null;
      btnVip3.setOnClickListener(null);
      target.btnVip3 = null;
      target.tvVip3Price = null;
      btnVip1.setOnClickListener(null);
      target.btnVip1 = null;
      target.tvVip1Price = null;
    }
  }
}
