/*
 * Butter Knife binder for one message-list row. bind finds the required content, time and status
 * TextViews inside the row view passed as source and assigns them to the MsgViewHolder. No
 * listeners are attached, so the ViewUnbinder only nulls those three fields. A second unbind
 * throws because the first one clears its target.
 */
package com.velleria.zebratrade.ui.team.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class TeamMsgActivity$MsgViewHolder$$ViewBinder<T extends TeamMsgActivity.MsgViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TeamMsgActivity$MsgViewHolder$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the inflated item layout lacks one of these ids.
    view = finder.findRequiredView(source, R.id.msg_content, "field 'msgContent'");
    target.msgContent = finder.castView(view, R.id.msg_content, "field 'msgContent'");
    view = finder.findRequiredView(source, R.id.msg_time, "field 'msgTime'");
    target.msgTime = finder.castView(view, R.id.msg_time, "field 'msgTime'");
    view = finder.findRequiredView(source, R.id.msg_status, "field 'msgStatus'");
    target.msgStatus = finder.castView(view, R.id.msg_status, "field 'msgStatus'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends TeamMsgActivity.MsgViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.msgContent = null;
      target.msgTime = null;
      target.msgStatus = null;
    }
  }
}
