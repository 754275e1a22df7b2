/*
 * Butter Knife binder that fills the view fields of a PinStickerPackAdapter.ViewHolder from its
 * row layout and hands back an Unbinder. bind finds each required id in the source view and casts
 * it to the field's type. The unbinder later nulls those same fields.
 */
package com.teltevo.anime.face.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class PinStickerPackAdapter$ViewHolder$$ViewBinder<T extends PinStickerPackAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id in the row layout makes findRequiredView throw while the holder is being built.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_bg, "field 'bgView'");
    target.bgView = finder.castView(view, R.id.item_bg, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.label_new, "field 'labelNew'");
    target.labelNew = finder.castView(view, R.id.label_new, "field 'labelNew'");
    view = finder.findRequiredView(source, R.id.lock_view, "field 'lockView'");
    target.lockView = finder.castView(view, R.id.lock_view, "field 'lockView'");
    return unbinder;
  }

  /**
   * Subclass binders override this to add the clearing of their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PinStickerPackAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Only one unbind is allowed; the second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears all four fields so the holder stops referencing its views.
     */
    protected void unbind(T target) {
      target.imageView = null;
      target.bgView = null;
      target.labelNew = null;
      target.lockView = null;
    }
  }
}
