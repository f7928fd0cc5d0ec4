/*
 * Connects DrawMoneyActivity's five view fields to its layout and disconnects them again. bind
 * creates the unbinder first, then for each id looks up the required view in source, failing if it
 * is absent, and casts it into the matching target field. The returned unbinder is the only way to
 * clear those fields.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.ClearDigitEditText;
import com.velleria.zebratrade.ui.widget.ClearEditText;

public class DrawMoneyActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.myself.DrawMoneyActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    DrawMoneyUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.label_money, "field 'money'");
    target.money = finder.castView(view, R.id.label_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.input_money, "field 'amount'");
    target.amount = finder.castView(view, R.id.input_money, "field 'amount'");
    view = finder.findRequiredView(source, R.id.input_account, "field 'account'");
    target.account = finder.castView(view, R.id.input_account, "field 'account'");
    view = finder.findRequiredView(source, R.id.input_realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.input_realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.btn_confirm, "field 'confirm'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an unbinder that clears additional fields.
   */
  protected DrawMoneyUnbinder<T> createUnbinder(T target) {
    return new DrawMoneyUnbinder<>(target);
  }

  protected static class DrawMoneyUnbinder<T extends com.velleria.zebratrade.ui.trade.myself.DrawMoneyActivity> implements Unbinder {
    private T target;

    protected DrawMoneyUnbinder(T target) {
      this.target = target;
    }

    /**
     * Usable once: it nulls the fields and then drops the target, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same five fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.money = null;
      target.amount = null;
      target.account = null;
      target.realName = null;
      target.confirm = null;
    }
  }
}
