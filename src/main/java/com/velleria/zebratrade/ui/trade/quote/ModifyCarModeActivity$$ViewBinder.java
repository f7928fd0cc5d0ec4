/*
 * Wires ModifyCarModeActivity's two text views and submit button from the layout, and routes
 * debounced submit clicks to clickOkButton. It returns an unbinder that later clears those fields
 * and the button's listener. bind must run before the activity touches the fields. unbind may run
 * only once, because it nulls its target and a second call throws.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ModifyCarModeActivity$$ViewBinder<T extends ModifyCarModeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so
    // every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.carInfo_carModeNo, "field 'carModeNoView'");
    target.carModeNoView = finder.castView(view, R.id.carInfo_carModeNo, "field 'carModeNoView'");
    view = finder.findRequiredView(source, R.id.carInfo_carModeDesc, "field 'carModeDescView'");
    target.carModeDescView = finder.castView(view, R.id.carInfo_carModeDesc, "field 'carModeDescView'");
    view = finder.findRequiredView(source, R.id.submitOrnext, "field 'btnSubmitOrnext' and method 'clickOkButton'");
    target.btnSubmitOrnext = finder.castView(view, R.id.submitOrnext, "field 'btnSubmitOrnext'");
    // The submit view is kept on the unbinder so releaseViews can detach its listener after the
    // target field has been nulled.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickOkButton();
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends ModifyCarModeActivity> implements Unbinder {
    private T target;

    View submitView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings that were already released, so a repeated unbind is rejected
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.carModeNoView = null;
      target.carModeDescView = null;
      // The listener is cleared through the kept view reference, which stays valid even though
      // btnSubmitOrnext is nulled on the next line.
      submitView.setOnClickListener(null);
      target.btnSubmitOrnext = null;
    }
  }
}
