/*
 * Binds the four view fields of TeamStatusFragment from a source view and clears them again. bind
 * looks up each id, requires it to exist, casts it to the field's type and stores it. It then
 * returns an unbinder that nulls the same four fields. Each unbinder can be used only once.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class TeamStatusFragment$$ViewBinder<T extends TeamStatusFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, and a subclass can supply its own by overriding the
    // protected createUnbinder.
    TeamStatusUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the source, and the error message names
    // the field.
    view = finder.findRequiredView(source, R.id.icon_status_check, "field 'iconStatusCheck'");
    target.iconStatusCheck = finder.castView(view, R.id.icon_status_check, "field 'iconStatusCheck'");
    view = finder.findRequiredView(source, R.id.tv_status_check, "field 'tvStatusCheck'");
    target.tvStatusCheck = finder.castView(view, R.id.tv_status_check, "field 'tvStatusCheck'");
    view = finder.findRequiredView(source, R.id.tv_desc_status_check, "field 'tvDescStatusCheck'");
    target.tvDescStatusCheck = finder.castView(view, R.id.tv_desc_status_check, "field 'tvDescStatusCheck'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    return unbinder;
  }

  protected TeamStatusUnbinder<T> createUnbinder(T target) {
    return new TeamStatusUnbinder<>(target);
  }

  protected static class TeamStatusUnbinder<T extends TeamStatusFragment> implements Unbinder {
    private T target;

    protected TeamStatusUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of releasing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.iconStatusCheck = null;
      target.tvStatusCheck = null;
      target.tvDescStatusCheck = null;
      target.btnAction = null;
    }
  }
}
