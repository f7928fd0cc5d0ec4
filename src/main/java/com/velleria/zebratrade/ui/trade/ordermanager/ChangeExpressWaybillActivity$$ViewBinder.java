/*
 * Binds the express-waybill screen's views to the fields of a ChangeExpressWaybillActivity and
 * wires the confirm button to submitConfirm, using ButterKnife's Finder to look up each required
 * view by id and cast it to the field's type. bind returns an unbinder that holds the target and
 * the confirm button. Calling unbind once nulls every bound field and removes the click listener;
 * a second call throws IllegalStateException because the target has already been cleared.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ChangeExpressWaybillActivity$$ViewBinder<T extends ChangeExpressWaybillActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup through the protected createUnbinder, so a
    // subclass can return its own unbinder type; it is handed back only after all six views are
    // bound.
    ChangeExpressWaybillUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every one of these views must exist in the inflated layout; castView then casts to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.rl_selected_express, "field 'rlSelectedExpress'");
    target.rlSelectedExpress = finder.castView(view, R.id.rl_selected_express, "field 'rlSelectedExpress'");
    view = finder.findRequiredView(source, R.id.et_input_express, "field 'etInputExpress'");
    target.etInputExpress = finder.castView(view, R.id.et_input_express, "field 'etInputExpress'");
    view = finder.findRequiredView(source, R.id.rl_input_express_company, "field 'rlInputExpressCompany'");
    target.rlInputExpressCompany = finder.castView(view, R.id.rl_input_express_company, "field 'rlInputExpressCompany'");
    view = finder.findRequiredView(source, R.id.et_input_express_order_num, "field 'etInputExpressOrderNum'");
    target.etInputExpressOrderNum = finder.castView(view, R.id.et_input_express_order_num, "field 'etInputExpressOrderNum'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'submitConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The confirm button is kept on the unbinder so unbindViews can detach its click listener
    // without reading target.btnConfirm.
    unbinder.boundView = view;
    // ButterKnife's debouncing listener ignores repeated taps in quick succession before passing
    // the click on to submitConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitConfirm();
      }
    });
    return unbinder;
  }

  protected ChangeExpressWaybillUnbinder<T> createUnbinder(T target) {
    return new ChangeExpressWaybillUnbinder(target);
  }

  protected static class ChangeExpressWaybillUnbinder<T extends ChangeExpressWaybillActivity> implements Unbinder {
    private T target;

    View boundView;

    protected ChangeExpressWaybillUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvExpress = null;
      target.rlSelectedExpress = null;
      target.etInputExpress = null;
      target.rlInputExpressCompany = null;
      target.etInputExpressOrderNum = null;
      boundView.setOnClickListener(null);
      target.btnConfirm = null;
    }
  }
}
