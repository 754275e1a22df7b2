/*
 * Butter Knife binder that fills the view fields of a MoreAppsAdapter.ViewHolder from its row
 * layout and returns an Unbinder that clears them again. bind looks up each id in the source view,
 * fails if one is missing, and casts the view to the field's type. createUnbinder is the hook
 * through which a subclass can extend the unbinding.
 */
package com.teltevo.anime.face.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class MoreAppsAdapter$ViewHolder$$ViewBinder<T extends MoreAppsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.img_main, "field 'imgMain'");
    target.imgMain = finder.castView(view, R.id.img_main, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.btn_install, "field 'btnInstall'");
    target.btnInstall = finder.castView(view, R.id.btn_install, "field 'btnInstall'");
    return unbinder;
  }

  /**
   * Subclass binders override this to return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MoreAppsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding may happen only once; a second call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls every bound field so the holder no longer keeps its views reachable.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvText = null;
      target.imgIcon = null;
      target.imgMain = null;
      target.btnInstall = null;
    }
  }
}
