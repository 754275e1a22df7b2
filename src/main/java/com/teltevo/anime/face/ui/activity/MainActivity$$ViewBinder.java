/*
 * Connects MainActivity's layout to its fields and click handlers, and later undoes that
 * connection. bind uses Finder to look up each required view by id. It casts three of them into
 * the activity's fields and gives five buttons click listeners that forward to the activity's
 * public handler methods. The five buttons are kept on an InnerUnbinder, which bind returns.
 * Calling unbind on it once nulls those fields and removes the listeners; a second call throws
 * IllegalStateException.
 */
package com.teltevo.anime.face.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.anime.face.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each button can be stored on it as soon as it is found;
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description when source has no view with that id, so a
    // layout missing any of these ids stops bind here; castView then converts the view to the
    // field's declared type.
    target.mCarouselPhoto = finder.castView(finder.findRequiredView(source, R.id.carousel_view, "field 'mCarouselPhoto'"), R.id.carousel_view, "field 'mCarouselPhoto'");
    target.mPageIndicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'mPageIndicator'"), R.id.indicator, "field 'mPageIndicator'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    unbinder.btnMoreApp = finder.findRequiredView(source, R.id.btn_more_app, "method 'moreApps'");
    // DebouncingOnClickListener passes a click to doClick but suppresses repeat clicks that arrive
    // in quick succession.
    unbinder.btnMoreApp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.moreApps();
      }
    });
    unbinder.btnPremium = finder.findRequiredView(source, R.id.btn_premium, "method 'onBtnPremiumClick'");
    unbinder.btnPremium.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnPremiumClick();
      }
    });
    unbinder.btnFacebook = finder.findRequiredView(source, R.id.btn_facebook, "method 'onBtnFacebookClick'");
    unbinder.btnFacebook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnFacebookClick();
      }
    });
    unbinder.btnCamera = finder.findRequiredView(source, R.id.btn_camera, "method 'onBtnCameraClick'");
    unbinder.btnCamera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCameraClick();
      }
    });
    unbinder.btnGallery = finder.findRequiredView(source, R.id.btn_gallery, "method 'onBtnGalleryClick'");
    unbinder.btnGallery.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnGalleryClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, and null is how a later call knows the bindings were
     * already cleared.
     */
    private T target;

    View btnMoreApp;
    View btnPremium;
    View btnFacebook;
    View btnCamera;
    View btnGallery;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mCarouselPhoto = null;
      target.mPageIndicator = null;
      target.mToolbar = null;

      // The button views themselves are not nulled; only their listeners are removed.
      btnMoreApp.setOnClickListener(null);
      btnPremium.setOnClickListener(null);
      btnFacebook.setOnClickListener(null);
      btnCamera.setOnClickListener(null);
      btnGallery.setOnClickListener(null);
    }
  }
}
