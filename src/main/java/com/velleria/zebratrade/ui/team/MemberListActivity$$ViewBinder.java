/*
 * Binds MemberListActivity's views with Butter Knife. bind() finds the member RecyclerView and the
 * swipe-refresh layout in the source by id, casts them, and assigns them to the activity's fields.
 * It returns an Unbinder that later sets those same fields back to null. findRequiredView fails
 * when an id is absent, and the description string names the field in that failure. Each Unbinder
 * can be used only once: a second unbind() throws IllegalStateException.
 */
package com.velleria.zebratrade.ui.team;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class MemberListActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.team.MemberListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MemberListActivity$$ViewBinder.MemberListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_member_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_member_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_swiperefresh, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that also clears fields of its own.
   */
  protected MemberListUnbinder<T> createUnbinder(T target) {
    return new MemberListUnbinder<T>(target);
  }

  protected static class MemberListUnbinder<T extends com.velleria.zebratrade.ui.team.MemberListActivity> implements Unbinder {
    private T target;

    protected MemberListUnbinder(T target) {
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
     * Clears exactly the two fields that bind() assigned, so the views are no longer reachable
     * through the activity.
     */
    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
