/*
 * Binds a ReasonItem's reasonTV and checkTV to the R.id.reason and R.id.check views of its row;
 * findRequiredView fails if either view is absent. Returns an unbinder that nulls both fields.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ReasonDialogFragment$ResonListAdapter$ReasonItem$$ViewBinder<T extends ReasonDialogFragment.ResonListAdapter.ReasonItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ReasonItemUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.reason, "field 'reasonTV'");
    target.reasonTV = finder.castView(view, R.id.reason, "field 'reasonTV'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkTV'");
    target.checkTV = finder.castView(view, R.id.check, "field 'checkTV'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return an unbinder that clears extra fields through
   * releaseViews.
   */
  protected ReasonItemUnbinder<T> createUnbinder(T target) {
    return new ReasonItemUnbinder<T>(target);
  }

  protected static class ReasonItemUnbinder<T extends ReasonDialogFragment.ResonListAdapter.ReasonItem> implements Unbinder {
    private T target;

    protected ReasonItemUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: the first call releases the views and nulls target, and any later
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.reasonTV = null;
      target.checkTV = null;
    }
  }
}
