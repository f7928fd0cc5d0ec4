/*
 * Binds the four step indicator views of TeamCreateActivity through ButterKnife's Finder and
 * returns an unbinder that clears them again. bind must run after the activity's layout is set,
 * and unbind may run only once.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class TeamCreateActivity$$ViewBinder<T extends TeamCreateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every listed id must exist there; the two layout containers are plain View fields and
    // need no cast.
    view = finder.findRequiredView(source, R.id.layout_step_1, "field 'layout_step_1'");
    target.layout_step_1 = view;
    view = finder.findRequiredView(source, R.id.icon_step_1, "field 'icon_step_1'");
    target.icon_step_1 = finder.castView(view, R.id.icon_step_1, "field 'icon_step_1'");
    view = finder.findRequiredView(source, R.id.layout_step_2, "field 'layout_step_2'");
    target.layout_step_2 = view;
    view = finder.findRequiredView(source, R.id.icon_step_2, "field 'icon_step_2'");
    target.icon_step_2 = finder.castView(view, R.id.icon_step_2, "field 'icon_step_2'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends TeamCreateActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an earlier unbind, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.layout_step_1 = null;
      target.icon_step_1 = null;
      target.layout_step_2 = null;
      target.icon_step_2 = null;
    }
  }
}
