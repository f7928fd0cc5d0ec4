/*
 * Binds the single date text view of a MemberPerformAdapter title row into the holder's
 * teamDayDate field and returns an unbinder that resets it to null, throwing if unbind is called
 * twice.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MemberPerformAdapter$TitleViewHolder$$ViewBinder<T extends MemberPerformAdapter.TitleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MemberTitleUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view id tv_team_per_date maps to the field named teamDayDate; the quoted description is
    // what the error reports if that id is missing from the row.
    view = finder.findRequiredView(source, R.id.tv_team_per_date, "field 'teamDayDate'");
    target.teamDayDate = finder.castView(view, R.id.tv_team_per_date, "field 'teamDayDate'");
    return unbinder;
  }

  protected MemberTitleUnbinder<T> createUnbinder(T target) {
    return new MemberTitleUnbinder<T>(target);
  }

  protected static class MemberTitleUnbinder<T extends MemberPerformAdapter.TitleViewHolder> implements Unbinder {
    private T target;

    protected MemberTitleUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // teamDayDate is the only field this binder sets, so it is the only one cleared.
      target.teamDayDate = null;
    }
  }
}
