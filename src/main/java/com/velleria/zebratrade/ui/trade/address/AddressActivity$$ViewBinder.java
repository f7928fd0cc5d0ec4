/*
 * Binds AddressActivity's addressListView, status and submitOrnext fields from a source, and
 * routes submitOrnext clicks to onClickAddAddress. The returned unbinder undoes both steps. It
 * keeps the clickable view so it can remove the listener even though the target's field is
 * cleared.
 */
package com.velleria.zebratrade.ui.trade.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class AddressActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.address.AddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    com.velleria.zebratrade.ui.trade.address.AddressActivity$$ViewBinder.AddressActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so each of these views must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.addressListView, "field 'addressListView'");
    target.addressListView = finder.castView(view, R.id.addressListView, "field 'addressListView'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.submitOrnext, "field 'submitOrnext' and method 'onClickAddAddress'");
    target.submitOrnext = finder.castView(view, R.id.submitOrnext, "field 'submitOrnext'");
    unbinder.submitView = view;
    // The debouncing listener collapses rapid repeated taps into one onClickAddAddress call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickAddAddress();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected AddressActivityUnbinder<T> createUnbinder(T target) {
    return new AddressActivityUnbinder<>(target);
  }

  protected static class AddressActivityUnbinder<T extends com.velleria.zebratrade.ui.trade.address.AddressActivity> implements Unbinder {
    private T target;

    View submitView;

    protected AddressActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.addressListView = null;
      target.status = null;

      // The listener is removed through the stored view, since target.submitOrnext is set to null
      // right after.
      submitView.setOnClickListener(null);
      target.submitOrnext = null;
    }
  }
}
