/*
 * Binds the six views of one address row into AddressActivity.AddressVH. Clicks on editAddress and
 * deleteAddress are routed to the holder's methods of the same names. The unbinder keeps both
 * clickable views so it can remove their listeners and set every bound field to null. It can
 * unbind only once.
 */
package com.velleria.zebratrade.ui.trade.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class AddressActivity$AddressVH$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.address.AddressActivity.AddressVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    com.velleria.zebratrade.ui.trade.address.AddressActivity$AddressVH$$ViewBinder.AddressVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up in source, which AddressVH passes as the row's item view.
    // findRequiredView fails if the id is missing there.
    view = finder.findRequiredView(source, R.id.contactName, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contactName, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contactMobile, "field 'contactMobile'");
    target.contactMobile = finder.castView(view, R.id.contactMobile, "field 'contactMobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.checkboxSetDefault, "field 'checkboxSetDefault'");
    target.checkboxSetDefault = finder.castView(view, R.id.checkboxSetDefault, "field 'checkboxSetDefault'");
    // The same view both fills the field and receives the click listener. The description names
    // both uses so a lookup failure identifies them.
    view = finder.findRequiredView(source, R.id.editAddress, "field 'editAddress' and method 'editAddress'");
    target.editAddress = finder.castView(view, R.id.editAddress, "field 'editAddress'");
    unbinder.editView = view;
    // The debouncing listener collapses rapid repeated taps into a single call on the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.editAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.deleteAddress, "field 'deleteAddress' and method 'deleteAddress'");
    target.deleteAddress = finder.castView(view, R.id.deleteAddress, "field 'deleteAddress'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.deleteAddress();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return its own unbinder.
   */
  protected AddressVHUnbinder<T> createUnbinder(T target) {
    return new AddressVHUnbinder<>(target);
  }

  protected static class AddressVHUnbinder<T extends com.velleria.zebratrade.ui.trade.address.AddressActivity.AddressVH> implements Unbinder {
    private T target;

    View editView;

    View deleteView;

    protected AddressVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a second call, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.contactName = null;
      target.contactMobile = null;
      target.address = null;
      target.checkboxSetDefault = null;

      // Listeners are removed through the stored views, since the matching target fields are set
      // to null right after.
      editView.setOnClickListener(null);
      target.editAddress = null;

      deleteView.setOnClickListener(null);
      target.deleteAddress = null;
    }
  }
}
