/*
 * Butter Knife binder for IndexFragment that assigns the refresh layout to contentBody. It
 * attaches debounced click listeners that call callServicePhone and clickOnlineCustomercare. The
 * two clicked views are kept in the unbinder so that unbind can detach their listeners and clear
 * contentBody. A second unbind throws.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.RefreshLayout;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    IndexFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.area_body, "field 'contentBody'");
    target.contentBody = finder.castView(view, R.id.area_body, "field 'contentBody'");
    view = finder.findRequiredView(source, R.id.callServicePhone, "method 'callServicePhone'");
    // The fragment has no field for this view, so the unbinder holds it in order to remove the
    // listener later.
    unbinder.callServiceView = view;
    // The debouncing listener drops clicks that arrive before the previous click's handling has
    // been re-enabled on the main thread, so a quick double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callServicePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.imOnlineCustomercare, "method 'clickOnlineCustomercare'");
    unbinder.customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnlineCustomercare();
      }
    });
    return unbinder;
  }

  protected IndexFragmentUnbinder<T> createUnbinder(T target) {
    return new IndexFragmentUnbinder<>(target);
  }

  protected static class IndexFragmentUnbinder<T extends IndexFragment> implements Unbinder {
    private T target;

    View callServiceView;

    View customerServiceView;

    protected IndexFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.contentBody = null;

      // Clearing the listeners releases the anonymous listeners, which hold the fragment through
      // target.
      callServiceView.setOnClickListener(null);
      customerServiceView.setOnClickListener(null);
    }
  }
}
