/*
 * Binds the quote screen's views to the activity's fields and wires the eye icon's click to its
 * toggle method. bind finds each required view by id, casts it to the field's type and stores it;
 * unbind nulls those same five fields.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleria.zebratrade.R;

public class GetQuoteActivity$$ViewBinder<T extends GetQuoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_insure_company_sum, "field 'quoteCompanySum'");
    target.quoteCompanySum = finder.castView(view, R.id.tv_insure_company_sum, "field 'quoteCompanySum'");
    // This one view fills a field and also takes a click handler, so the lookup message names
    // both.
    view = finder.findRequiredView(source, R.id.iv_eyes, "field 'eyes' and method 'clickEyesUpdateStatus'");
    target.eyes = finder.castView(view, R.id.iv_eyes, "field 'eyes'");
    // A debouncing listener drops a rapid second tap instead of toggling the eye twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEyesUpdateStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_show_quote_company, "field 'mStretchedListView'");
    target.mStretchedListView = finder.castView(view, R.id.rv_show_quote_company, "field 'mStretchedListView'");
    view = finder.findRequiredView(source, R.id.tv_money_hint, "field 'tvMoneyHint'");
    target.tvMoneyHint = finder.castView(view, R.id.tv_money_hint, "field 'tvMoneyHint'");
    view = finder.findRequiredView(source, R.id.rl_quote_company_sum, "field 'quoteCompanySize'");
    target.quoteCompanySize = finder.castView(view, R.id.rl_quote_company_sum, "field 'quoteCompanySize'");
  }

  /**
   * This clears exactly the fields that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.quoteCompanySum = null;
    target.eyes = null;
    target.mStretchedListView = null;
    target.tvMoneyHint = null;
    target.quoteCompanySize = null;
  }
}
