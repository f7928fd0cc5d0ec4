/*
 * Butter Knife binder for TeamMsgActivity. bind finds the required message RecyclerView, the
 * empty-state view and the btn_send_msg button. It assigns the first two to the activity and
 * routes button clicks through a debouncing listener to clickNewMsg. The ViewUnbinder holds the
 * button so that unbind can clear its listener, null both fields and drop its own target.
 */
package com.velleria.zebratrade.ui.team.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class TeamMsgActivity$$ViewBinder<T extends TeamMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    TeamMsgActivity$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails when the id is missing from the activity's layout.
    view = finder.findRequiredView(source, R.id.memberMsgList, "field 'memberMsgList'");
    target.memberMsgList = finder.castView(view, R.id.memberMsgList, "field 'memberMsgList'");
    view = finder.findRequiredView(source, R.id.layoutNoMsg, "field 'layoutNoMsg'");
    // layoutNoMsg is kept as a plain View, so no cast is needed.
    target.layoutNoMsg = view;
    view = finder.findRequiredView(source, R.id.btn_send_msg, "method 'clickNewMsg'");
    unbinder.newMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewMsg();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends TeamMsgActivity> implements Unbinder {
    private T target;

    View newMsgView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.memberMsgList = null;
      target.layoutNoMsg = null;

      newMsgView.setOnClickListener(null);
    }
  }
}
