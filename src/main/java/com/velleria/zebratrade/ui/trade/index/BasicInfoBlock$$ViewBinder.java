/*
 * Looks up the seven input and button views that a BasicInfoBlock needs in a source view by
 * resource id, casts each one to its field's type and assigns it to the target. The
 * switchCarIsNewFlag field is taken from the view whose id is switchLicenseStatus. The unbinder
 * that bind returns keeps the target until unbind nulls all seven fields in one step.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class BasicInfoBlock$$ViewBinder<T extends BasicInfoBlock> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ClearingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemShowList, "field 'itemShowList'");
    target.itemShowList = finder.castView(view, R.id.itemShowList, "field 'itemShowList'");
    view = finder.findRequiredView(source, R.id.tvInsureCity, "field 'tvInsureCity'");
    target.tvInsureCity = finder.castView(view, R.id.tvInsureCity, "field 'tvInsureCity'");
    view = finder.findRequiredView(source, R.id.editCarNo, "field 'editCarNo'");
    target.editCarNo = finder.castView(view, R.id.editCarNo, "field 'editCarNo'");
    view = finder.findRequiredView(source, R.id.switchLicenseStatus, "field 'switchCarIsNewFlag'");
    target.switchCarIsNewFlag = finder.castView(view, R.id.switchLicenseStatus, "field 'switchCarIsNewFlag'");
    view = finder.findRequiredView(source, R.id.editCarOwnerName, "field 'editCarOwnerName'");
    target.editCarOwnerName = finder.castView(view, R.id.editCarOwnerName, "field 'editCarOwnerName'");
    view = finder.findRequiredView(source, R.id.editCarOwnerID, "field 'editCarOwnerID'");
    target.editCarOwnerID = finder.castView(view, R.id.editCarOwnerID, "field 'editCarOwnerID'");
    view = finder.findRequiredView(source, R.id.submitBasicInfo, "field 'submitBasicInfo'");
    target.submitBasicInfo = finder.castView(view, R.id.submitBasicInfo, "field 'submitBasicInfo'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply a ClearingUnbinder whose clearBindings clears more
   * fields than these seven.
   */
  protected ClearingUnbinder<T> createUnbinder(T target) {
    return new ClearingUnbinder<>(target);
  }

  protected static class ClearingUnbinder<T extends BasicInfoBlock> implements Unbinder {
    private T target;

    protected ClearingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind fails with
      // IllegalStateException instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.itemShowList = null;
      target.tvInsureCity = null;
      target.editCarNo = null;
      target.switchCarIsNewFlag = null;
      target.editCarOwnerName = null;
      target.editCarOwnerID = null;
      target.submitBasicInfo = null;
    }
  }
}
