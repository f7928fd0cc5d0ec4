/*
 * Butter Knife binder for MyselfAwardActivity. It fills the four view fields and attaches
 * debouncing click listeners that call drawToAlipay and drawToBank on the two withdraw buttons.
 * InnerUnbinder detaches those listeners and nulls the fields.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * Binds the reward screen's fields and its two withdraw buttons.
 */
public class MyselfAwardActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.myself.MyselfAwardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.label_money, "field 'money'");
    target.money = finder.castView(view, R.id.label_money, "field 'money'");
    // The description names both the field and the method, so a missing button reports both in the
    // exception.
    view = finder.findRequiredView(source, R.id.btn_draw_alipay, "field 'drawAlipay' and method 'drawToAlipay'");
    target.drawAlipay = finder.castView(view, R.id.btn_draw_alipay, "field 'drawAlipay'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run. A quick double tap therefore opens only one withdraw screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final, so the listener always calls the activity it was bound to.
        target.drawToAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_draw_bank, "field 'drawBank' and method 'drawToBank'");
    target.drawBank = finder.castView(view, R.id.btn_draw_bank, "field 'drawBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawToBank();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_award_records, "field 'records'");
    target.records = finder.castView(view, R.id.lv_award_records, "field 'records'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends com.velleria.zebratrade.ui.trade.myself.MyselfAwardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once; after the first call target is null and this throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Listeners are cleared before the fields are nulled, because they are reached through those
      // fields. This also drops the listeners' reference to the activity.
      target.drawAlipay.setOnClickListener(null);
      target.drawBank.setOnClickListener(null);
      target.money = null;
      target.drawAlipay = null;
      target.drawBank = null;
      target.records = null;
      target = null;
    }
  }
}
