/*
 * Binds the tab layout and view pager of a MyselfInsureActivity to its fields with ButterKnife's
 * Finder, which fails if either id is missing from source. The returned unbinder nulls both fields
 * on unbind and throws IllegalStateException if unbind is called a second time.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MyselfInsureActivity$$ViewBinder<T extends MyselfInsureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    MyselfInsureUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tl_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tl_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_viewpager, "field 'mViewPager'");
    return unbinder;
  }

  protected MyselfInsureUnbinder<T> createUnbinder(T target) {
    return new MyselfInsureUnbinder(target);
  }

  protected static class MyselfInsureUnbinder<T extends MyselfInsureActivity> implements Unbinder {
    private T target;

    protected MyselfInsureUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
