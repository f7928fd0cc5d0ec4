/*
 * Binds the fragment's list view from its inflated layout and returns an unbinder that nulls the
 * field again. Unbind can run only once; a second call throws IllegalStateException.
 */
package com.velleria.zebratrade.ui.trade.insurecombo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class InsureComboFragment$$ViewBinder<T extends InsureComboFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InsureComboFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view is required, so a layout without this id fails the bind, and the quoted description
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.insure_combo_recycleview, "field 'insureComboStretchList'");
    target.insureComboStretchList = finder.castView(view, R.id.insure_combo_recycleview, "field 'insureComboStretchList'");
    return unbinder;
  }

  protected InsureComboFragmentUnbinder<T> createUnbinder(T target) {
    return new InsureComboFragmentUnbinder<T>(target);
  }

  protected static class InsureComboFragmentUnbinder<T extends InsureComboFragment> implements Unbinder {
    private T target;

    protected InsureComboFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling target makes a repeated unbind hit the check above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.insureComboStretchList = null;
    }
  }
}
