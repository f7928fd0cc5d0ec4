/*
 * Wires the loading footer row of TeamListAdapter: bind finds the spinner image and status text by
 * id, stores them in the holder and returns an unbinder that nulls both fields once.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class TeamListAdapter$FootViewHolder$$ViewBinder<T extends TeamListAdapter.FootViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A subclass can override createUnbinder to return its own unbinder for the same target.
    TeamFootUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: if imgvLoading is missing, the error names the quoted field, and castView
    // converts the View to the ImageView the field declares.
    view = finder.findRequiredView(source, R.id.imgvLoading, "field 'imgvLoading'");
    target.imgvLoading = finder.castView(view, R.id.imgvLoading, "field 'imgvLoading'");
    view = finder.findRequiredView(source, R.id.tvLoadingStatus, "field 'tvLoadingStatus'");
    target.tvLoadingStatus = finder.castView(view, R.id.tvLoadingStatus, "field 'tvLoadingStatus'");
    return unbinder;
  }

  protected TeamFootUnbinder<T> createUnbinder(T target) {
    return new TeamFootUnbinder<T>(target);
  }

  protected static class TeamFootUnbinder<T extends TeamListAdapter.FootViewHolder> implements Unbinder {
    private T target;

    protected TeamFootUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null after the first unbind, any further call throws IllegalStateException.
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
