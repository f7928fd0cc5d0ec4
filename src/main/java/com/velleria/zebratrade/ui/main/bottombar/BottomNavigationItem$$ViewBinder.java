/*
 * Binds the two subviews of a BottomNavigationItem into its fields and returns an Unbinder that
 * sets them back to null.
 */
package com.velleria.zebratrade.ui.main.bottombar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class BottomNavigationItem$$ViewBinder<T extends BottomNavigationItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.bottom_navigation_item_icon, "field 'mIconfontTextView'");
    target.mIconfontTextView = finder.castView(view, R.id.bottom_navigation_item_icon, "field 'mIconfontTextView'");
    view = finder.findRequiredView(source, R.id.bottom_navigation_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.bottom_navigation_item_title, "field 'mTitle'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind; dropping the reference makes a second unbind throw
   * IllegalStateException instead of clearing twice.
   */
  protected static class BindingUnbinder<T extends BottomNavigationItem> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);

      target = null;
    }

    /**
     * Protected so a subclass can clear more fields; unbind calls it before dropping the target.
     */
    protected void clearViews(T target) {
      target.mIconfontTextView = null;
      target.mTitle = null;
    }
  }
}
