/*
 * Connects DrawCashStatusActivity's btn_check_list click to clickCheckListBtn() and returns an
 * unbinder that removes that listener. The view is kept in the unbinder because the activity has
 * no field for it, and clearBindings() needs it.
 */
package com.velleria.zebratrade.ui.drawcash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class DrawCashStatusActivity$$ViewBinder<T extends DrawCashStatusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if btn_check_list is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_check_list, "method 'clickCheckListBtn'");
    unbinder.checkListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCheckListBtn();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends DrawCashStatusActivity> implements Unbinder {
    private T target;

    View checkListView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      checkListView.setOnClickListener(null);
    }
  }
}
