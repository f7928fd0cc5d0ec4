/*
 * Connects TeamListActivity's six view fields to views looked up by id in the given source, and
 * returns an Unbinder that can null them again. bind fetches each view with findRequiredView and
 * casts it where the field is typed more narrowly than View. The returned ViewUnbinder keeps the
 * target so that a single unbind call clears the same six fields.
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

public class TeamListActivity$$ViewBinder<T extends TeamListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target from the start.
    // createUnbinder is the hook a subclass can override to supply its own ViewUnbinder.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_team_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_team_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_swiperefresh, "field 'mSwipeRefreshLayout'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.layout_gps_loading, "field 'layout_gps_loading'");
    target.layout_gps_loading = view;
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.layout_no_data = view;
    view = finder.findRequiredView(source, R.id.tvCityName, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.tvCityName, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layout_city'");
    target.layout_city = view;
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /** Simple implementation of {@link Unbinder} that just nulls-out all
   * the fields in the view target. */
  protected static class ViewUnbinder<T extends TeamListActivity>
      implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Only the first unbind clears the fields. A second call fails here because the first one
      // set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.layout_gps_loading = null;
      target.layout_no_data = null;
      target.tvCityName = null;
      target.layout_city = null;
    }
  }
}
