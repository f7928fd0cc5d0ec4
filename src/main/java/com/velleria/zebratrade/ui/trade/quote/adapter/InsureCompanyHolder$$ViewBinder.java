/*
 * Binds the sixteen view fields of an InsureCompanyHolder from a layout source, and returns an
 * unbinder that clears the same fields. For each field, bind looks up the view by id through the
 * Finder, casts it to the field's type where the field is not a plain View, and assigns it to the
 * target. A required view that is missing or of the wrong type makes ButterKnife throw, and the
 * description string names the field in that error. The unbinder keeps the target until unbind is
 * called once.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class InsureCompanyHolder$$ViewBinder<T extends InsureCompanyHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created first but only returned after all sixteen assignments succeed, so a
   * failed lookup part-way leaves the fields already set in place and returns nothing.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InsureCompanyUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_company_list_icon, "field 'companyIcon'");
    target.companyIcon = finder.castView(view, R.id.iv_company_list_icon, "field 'companyIcon'");
    view = finder.findRequiredView(source, R.id.insure_company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.insure_company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.ll_return_money, "field 'layoutReturnMoney'");
    // layoutReturnMoney, deviderLine and layoutCarMode are declared as View, so the found view is
    // assigned directly and no cast is needed.
    target.layoutReturnMoney = view;
    view = finder.findRequiredView(source, R.id.iv_return_money_icon, "field 'ivReturnPic'");
    target.ivReturnPic = finder.castView(view, R.id.iv_return_money_icon, "field 'ivReturnPic'");
    view = finder.findRequiredView(source, R.id.tv_return_money, "field 'returnMoneySum'");
    target.returnMoneySum = finder.castView(view, R.id.tv_return_money, "field 'returnMoneySum'");
    view = finder.findRequiredView(source, R.id.zhuanxubao, "");
    target.zhuanxubaoTV = finder.castView(view, R.id.zhuanxubao, "");
    view = finder.findRequiredView(source, R.id.layout_insure_money, "field 'layouInsureMoney'");
    target.layouInsureMoney = finder.castView(view, R.id.layout_insure_money, "field 'layouInsureMoney'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
    view = finder.findRequiredView(source, R.id.tv_insure_money, "field 'tvInsureMoney'");
    target.tvInsureMoney = finder.castView(view, R.id.tv_insure_money, "field 'tvInsureMoney'");
    view = finder.findRequiredView(source, R.id.iconfont_exclamation, "field 'iconfont_exclamation'");
    target.iconfont_exclamation = finder.castView(view, R.id.iconfont_exclamation, "field 'iconfont_exclamation'");
    view = finder.findRequiredView(source, R.id.bt_to_quote, "field 'toQuote'");
    target.toQuote = finder.castView(view, R.id.bt_to_quote, "field 'toQuote'");
    view = finder.findRequiredView(source, R.id.devider_line, "field 'deviderLine'");
    target.deviderLine = view;
    view = finder.findRequiredView(source, R.id.layoutCarMode, "field 'layoutCarMode'");
    target.layoutCarMode = view;
    view = finder.findRequiredView(source, R.id.tvCarModeDesc, "field 'tvCarModeDesc'");
    target.tvCarModeDesc = finder.castView(view, R.id.tvCarModeDesc, "field 'tvCarModeDesc'");
    view = finder.findRequiredView(source, R.id.iv_loadprogress_right, "field 'loadProgressRight'");
    target.loadProgressRight = finder.castView(view, R.id.iv_loadprogress_right, "field 'loadProgressRight'");
    view = finder.findRequiredView(source, R.id.iv_loadprogress_left, "field 'loadProgressLeft'");
    target.loadProgressLeft = finder.castView(view, R.id.iv_loadprogress_left, "field 'loadProgressLeft'");
    return unbinder;
  }

  /**
   * bind always returns whatever this factory produces, so a subclass can supply its own unbinder
   * by overriding it.
   */
  protected InsureCompanyUnbinder<T> createUnbinder(T target) {
    return new InsureCompanyUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind runs, then drops it so the holder is no longer referenced.
   */
  protected static class InsureCompanyUnbinder<T extends InsureCompanyHolder> implements Unbinder {
    private T target;

    protected InsureCompanyUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so any second unbind fails here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, releasing the holder's references to the row's
     * views.
     */
    protected void clearViews(T target) {
      target.companyIcon = null;
      target.companyName = null;
      target.layoutReturnMoney = null;
      target.ivReturnPic = null;
      target.returnMoneySum = null;
      target.zhuanxubaoTV = null;
      target.layouInsureMoney = null;
      target.arrowRight = null;
      target.tvInsureMoney = null;
      target.iconfont_exclamation = null;
      target.toQuote = null;
      target.deviderLine = null;
      target.layoutCarMode = null;
      target.tvCarModeDesc = null;
      target.loadProgressRight = null;
      target.loadProgressLeft = null;
    }
  }
}
