/*
 * Finds each of the seven views a StickerPackAdapter.ViewHolder needs by its resource id in the
 * given source, casts it, and stores it in the matching holder field. The returned unbinder holds
 * the same holder and later sets those seven fields back to null. Binding has to run before the
 * holder touches its views. The unbinder works only once, because it drops its target after the
 * first call.
 */
package com.teltevo.anime.face.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class StickerPackAdapter$ViewHolder$$ViewBinder<T extends StickerPackAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text only names the field in the error that ButterKnife raises when a required
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.item_root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.btn_unlock, "field 'mBtnUnlock'");
    target.mBtnUnlock = finder.castView(view, R.id.btn_unlock, "field 'mBtnUnlock'");
    view = finder.findRequiredView(source, R.id.btn_pin, "field 'mBtnPin'");
    target.mBtnPin = finder.castView(view, R.id.btn_pin, "field 'mBtnPin'");
    view = finder.findRequiredView(source, R.id.label_new, "field 'mLabelNew'");
    target.mLabelNew = finder.castView(view, R.id.label_new, "field 'mLabelNew'");
    view = finder.findRequiredView(source, R.id.prg, "field 'mPrgBar'");
    target.mPrgBar = finder.castView(view, R.id.prg, "field 'mPrgBar'");
    return unbinder;
  }

  /**
   * This method is protected, so a subclass can override it and return its own InnerUnbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StickerPackAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call ends here with an exception
      // instead of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // These lines must clear the same fields that bind sets. A new field added in bind needs a
      // matching line here.
      target.mImg = null;
      target.mTvName = null;
      target.mRootView = null;
      target.mBtnUnlock = null;
      target.mBtnPin = null;
      target.mLabelNew = null;
      target.mPrgBar = null;
    }
  }
}
