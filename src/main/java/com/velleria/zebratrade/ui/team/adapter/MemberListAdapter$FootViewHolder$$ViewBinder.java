/*
 * Wires the footer holder's loading image and status text to views looked up by id in the source,
 * and returns an unbinder that nulls both fields again. findRequiredView throws when an id is
 * absent, and castView converts each view to the field's declared type, so bind must succeed
 * before the holder reads either field.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MemberListAdapter$FootViewHolder$$ViewBinder<T extends MemberListAdapter.FootViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FootViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imgvLoading, "field 'imgvLoading'");
    target.imgvLoading = finder.castView(view, R.id.imgvLoading, "field 'imgvLoading'");
    view = finder.findRequiredView(source, R.id.tvLoadingStatus, "field 'tvLoadingStatus'");
    target.tvLoadingStatus = finder.castView(view, R.id.tvLoadingStatus, "field 'tvLoadingStatus'");
    return unbinder;
  }

  protected FootViewHolderUnbinder<T> createUnbinder(T target) {
    return new FootViewHolderUnbinder<>(target);
  }

  protected static class FootViewHolderUnbinder<T extends MemberListAdapter.FootViewHolder> implements Unbinder {
    private T target;

    protected FootViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: after the first call target is null, so a second call throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.imgvLoading = null;
      target.tvLoadingStatus = null;
    }
  }
}
