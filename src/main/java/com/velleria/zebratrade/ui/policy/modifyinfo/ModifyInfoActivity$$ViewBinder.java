/*
 * Wires the order-style text view of ModifyInfoActivity to its clickInsuredOrderStyle method. bind
 * looks the view up by id, attaches a debouncing click listener that calls the target, and returns
 * an unbinder that keeps the view. unbind clears that listener and drops the target; a second call
 * throws because the target is already null.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ModifyInfoActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.policy.modifyinfo.ModifyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks this id, and the description string names the
    // method that needed it so the error message can point to it.
    view = finder.findRequiredView(source, R.id.tv_insure_order_style, "method 'clickInsuredOrderStyle'");
    // The view is kept on the unbinder so that releaseViews can remove the listener later.
    unbinder.view  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInsuredOrderStyle();
      }
    });
    return unbinder;
    }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends ModifyInfoActivity> implements Unbinder {
    private T target;

    View view;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so repeated unbinds are
      // rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
}

    protected void releaseViews(T target) {
      view.setOnClickListener(null);
    }
  }
}
