/*
 * Connects DrawCash2BankActivity's five annotated view fields and its two click handlers to views
 * found in source, and returns an unbinder that later clears them. bind() looks up each required
 * view by id and casts it into the matching field. It keeps the two clickable views in the
 * unbinder so that clearBindings() can remove their listeners. Clicks pass through Butter Knife's
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.velleria.zebratrade.ui.drawcash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.ClearEditText;

public class DrawCash2BankActivity$$ViewBinder<T extends DrawCash2BankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted string names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'bankNum'");
    target.bankNum = finder.castView(view, R.id.et_bank_num, "field 'bankNum'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'bankLogo'");
    target.bankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'bankLogo'");
    view = finder.findRequiredView(source, R.id.et_bank_location, "field 'bankLocation'");
    target.bankLocation = finder.castView(view, R.id.et_bank_location, "field 'bankLocation'");
    view = finder.findRequiredView(source, R.id.et_card_name, "field 'cardOwnerName'");
    target.cardOwnerName = finder.castView(view, R.id.et_card_name, "field 'cardOwnerName'");
    view = finder.findRequiredView(source, R.id.et_cash_money_bank, "field 'cashMoney'");
    target.cashMoney = finder.castView(view, R.id.et_cash_money_bank, "field 'cashMoney'");
    // These two views are stored in the unbinder because the target has no field for them through
    // which clearBindings() could reach them.
    view = finder.findRequiredView(source, R.id.arl_check_location, "method 'clickCheckProviceAndCity'");
    unbinder.checkLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCheckProviceAndCity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_submit_bank, "method 'clickConfirmBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickConfirmBtn();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends DrawCash2BankActivity> implements Unbinder {
    private T target;

    View checkLocationView;

    View submitView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind() works only once; a second call throws here, because the first one set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.bankNum = null;
      target.bankLogo = null;
      target.bankLocation = null;
      target.cardOwnerName = null;
      target.cashMoney = null;

      checkLocationView.setOnClickListener(null);

      submitView.setOnClickListener(null);
    }
  }
}
