/*
 * Looks up the three text views of a MemberPerformAdapter content row by resource id, stores them
 * in the holder's fields, and returns an unbinder that later nulls those same fields. The bind
 * call and its unbinder share the holder as their target, and unbind may run only once per bind.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MemberPerformAdapter$ContentViewHolder$$ViewBinder<T extends MemberPerformAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and holds the same target whose fields are filled below; a
    // subclass can supply its own by overriding createUnbinder.
    MemberContentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: the quoted description names the field in the error raised when the
    // id is missing from the row view, and castView converts the found View to the field's
    // TextView type.
    view = finder.findRequiredView(source, R.id.tv_performance_time, "field 'tvPerformTime'");
    target.tvPerformTime = finder.castView(view, R.id.tv_performance_time, "field 'tvPerformTime'");
    view = finder.findRequiredView(source, R.id.tv_performance_name, "field 'tvPerformName'");
    target.tvPerformName = finder.castView(view, R.id.tv_performance_name, "field 'tvPerformName'");
    view = finder.findRequiredView(source, R.id.tv_performance_money, "field 'tvPerformMoney'");
    target.tvPerformMoney = finder.castView(view, R.id.tv_performance_money, "field 'tvPerformMoney'");
    return unbinder;
  }

  protected MemberContentUnbinder<T> createUnbinder(T target) {
    return new MemberContentUnbinder<T>(target);
  }

  protected static class MemberContentUnbinder<T extends MemberPerformAdapter.ContentViewHolder> implements Unbinder {
    private T target;

    protected MemberContentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws, because target was set to null by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvPerformTime = null;
      target.tvPerformName = null;
      target.tvPerformMoney = null;
    }
  }
}
