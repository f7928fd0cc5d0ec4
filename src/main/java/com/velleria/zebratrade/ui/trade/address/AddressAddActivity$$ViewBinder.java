/*
 * Binds the address form's views to fields of the target activity and wires two click handlers,
 * then returns an unbinder that can undo that work. bind looks up each required view by id, casts
 * it where the field has a narrower type, and keeps the two clickable views in the unbinder so
 * their listeners can be detached later. unbind may run only once, because it clears the target
 * reference and a second call throws.
 */
package com.velleria.zebratrade.ui.trade.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemAddressDistrict, "field 'itemAddressDistrict' and method 'onItemDistrictClick'");
    target.itemAddressDistrict = view;
    unbinder.districtView = view;
    // The debouncing wrapper lets a quick double tap on the district row reach onItemDistrictClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDistrictClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDeliverAddressDistrict, "field 'tvDeliverAddressDistrict'");
    target.tvDeliverAddressDistrict = finder.castView(view, R.id.tvDeliverAddressDistrict, "field 'tvDeliverAddressDistrict'");
    view = finder.findRequiredView(source, R.id.editAddressDetail, "field 'editAddressDetail'");
    target.editAddressDetail = finder.castView(view, R.id.editAddressDetail, "field 'editAddressDetail'");
    view = finder.findRequiredView(source, R.id.editReceiverName, "field 'editReceiverName'");
    target.editReceiverName = finder.castView(view, R.id.editReceiverName, "field 'editReceiverName'");
    view = finder.findRequiredView(source, R.id.editReceiverPhone, "field 'editReceiverPhone'");
    target.editReceiverPhone = finder.castView(view, R.id.editReceiverPhone, "field 'editReceiverPhone'");
    // The submit button has no field on the activity, so the unbinder's reference is the only way
    // to detach its listener later.
    view = finder.findRequiredView(source, R.id.submitOrnext, "method 'onSubmitOrNext'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitOrNext();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends AddressAddActivity> implements Unbinder {
    private T target;

    View districtView;

    View submitView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" marker, so a repeated unbind fails loudly instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are cleared through the unbinder's stored views because the target fields are
      // about to be nulled, and the submit view never had a field.
      districtView.setOnClickListener(null);
      target.itemAddressDistrict = null;
      target.tvDeliverAddressDistrict = null;
      target.editAddressDetail = null;
      target.editReceiverName = null;
      target.editReceiverPhone = null;
      submitView.setOnClickListener(null);
    }
  }
}
