/*
 * Butter Knife binder for InvitedActivity. Each required view is looked up by id, cast to its
 * field's type and assigned, and the returned InnerUnbinder later nulls the same five fields.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * Binds the invited-friends screen's fields.
 */
public class InvitedActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.myself.InvitedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in the message.
    view = finder.findRequiredView(source, R.id.label_money, "field 'money'");
    target.money = finder.castView(view, R.id.label_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.label_active_money, "field 'activeMoney'");
    target.activeMoney = finder.castView(view, R.id.label_active_money, "field 'activeMoney'");
    view = finder.findRequiredView(source, R.id.label_count, "field 'count'");
    target.count = finder.castView(view, R.id.label_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.lv_invited, "field 'invited'");
    // The cast takes its type from the target field, so the view at lv_invited must be a ListView.
    target.invited = finder.castView(view, R.id.lv_invited, "field 'invited'");
    view = finder.findRequiredView(source, R.id.area_items, "field 'areaItems'");
    target.areaItems = finder.castView(view, R.id.area_items, "field 'areaItems'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends com.velleria.zebratrade.ui.trade.myself.InvitedActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once. It clears target at the end, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.money = null;
      target.activeMoney = null;
      target.count = null;
      target.invited = null;
      // All five fields are nulled, so the activity must not touch these views after unbinding.
      target.areaItems = null;
      target = null;
    }
  }
}
