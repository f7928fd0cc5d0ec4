/*
 * Binds MemberPerformanceActivity's views with Butter Knife. bind() finds the swipe-refresh
 * layout, the no-data hint TextView and the performance RecyclerView in the source by id. It casts
 * each one to its field's type and assigns it to the activity. The returned Unbinder later sets
 * all three fields back to null. findRequiredView fails when any of the ids is absent, and the
 * description string tells which field was being bound. An Unbinder is single-use: calling
 * unbind() after the bindings are cleared throws IllegalStateException instead of silently doing
 * nothing.
 */
package com.velleria.zebratrade.ui.team;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MemberPerformanceActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.team.MemberPerformanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MemberPerformanceActivity$$ViewBinder.MemberPerformanceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_swiperefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.layout_swiperefresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'");
    target.tvNoDataHint = finder.castView(view, R.id.tv_no_data_hint, "field 'tvNoDataHint'");
    view = finder.findRequiredView(source, R.id.prlv_member_perform, "field 'mPerformListView'");
    target.mPerformListView = finder.castView(view, R.id.prlv_member_perform, "field 'mPerformListView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that also clears fields it binds itself.
   */
  protected MemberPerformanceUnbinder<T> createUnbinder(T target) {
    return new MemberPerformanceUnbinder<T>(target);
  }

  protected static class MemberPerformanceUnbinder<T extends com.velleria.zebratrade.ui.team.MemberPerformanceActivity> implements Unbinder {
    private T target;

    protected MemberPerformanceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Nulling the target makes this unbinder single-use and releases its reference to the
      // activity.
      target = null;
    }

    /**
     * Clears the same three fields that bind() assigned, in the same set, so no view stays
     * reachable through the activity.
     */
    protected void unbindViews(T target) {
      target.swipeRefreshLayout = null;
      target.tvNoDataHint = null;
      target.mPerformListView = null;
    }
  }
}
