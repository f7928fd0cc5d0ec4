/*
 * Looks up the three views that a BannerBlock needs in a source view by resource id, casts each
 * one to its field's type and assigns it to the target. The unbinder that bind returns keeps the
 * target until unbind nulls those same three fields. A second unbind throws IllegalStateException,
 * because the target reference has already been dropped.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class BannerBlock$$ViewBinder<T extends BannerBlock> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ClearingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.banner_viewpager, "field 'bannerViewPager'");
    target.bannerViewPager = finder.castView(view, R.id.banner_viewpager, "field 'bannerViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mCircleIndicator'");
    target.mCircleIndicator = finder.castView(view, R.id.indicator, "field 'mCircleIndicator'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.bannerLayout = finder.castView(view, R.id.banner_layout, "field 'bannerLayout'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own ClearingUnbinder, one whose clearBindings also
   * nulls extra fields.
   */
  protected ClearingUnbinder<T> createUnbinder(T target) {
    return new ClearingUnbinder<>(target);
  }

  protected static class ClearingUnbinder<T extends BannerBlock> implements Unbinder {
    private T target;

    protected ClearingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the cleared flag, which is why it is nulled only after
      // clearBindings has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.bannerViewPager = null;
      target.mCircleIndicator = null;
      target.bannerLayout = null;
    }
  }
}
