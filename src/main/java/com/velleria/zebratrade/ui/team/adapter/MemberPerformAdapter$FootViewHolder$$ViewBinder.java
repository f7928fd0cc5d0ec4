/*
 * Wires the loading footer row of MemberPerformAdapter: bind finds the spinner image and the
 * status text by id and stores them in the holder, then returns an unbinder that clears both
 * fields once.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MemberPerformAdapter$FootViewHolder$$ViewBinder<T extends MemberPerformAdapter.FootViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is the hook a subclass overrides to return its own unbinder type for the same
    // target.
    MemberFootUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: the quoted name appears in the error if imgvLoading is absent, and castView
    // turns the found View into the ImageView the field declares.
    view = finder.findRequiredView(source, R.id.imgvLoading, "field 'imgvLoading'");
    target.imgvLoading = finder.castView(view, R.id.imgvLoading, "field 'imgvLoading'");
    view = finder.findRequiredView(source, R.id.tvLoadingStatus, "field 'tvLoadingStatus'");
    target.tvLoadingStatus = finder.castView(view, R.id.tvLoadingStatus, "field 'tvLoadingStatus'");
    return unbinder;
  }

  protected MemberFootUnbinder<T> createUnbinder(T target) {
    return new MemberFootUnbinder<T>(target);
  }

  protected static class MemberFootUnbinder<T extends MemberPerformAdapter.FootViewHolder> implements Unbinder {
    private T target;

    protected MemberFootUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a repeated call throws IllegalStateException
      // instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.imgvLoading = null;
      target.tvLoadingStatus = null;
    }
  }
}
