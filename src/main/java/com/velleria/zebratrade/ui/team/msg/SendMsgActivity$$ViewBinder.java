/*
 * Butter Knife binder for SendMsgActivity. bind looks up the required message EditText and the
 * send button in the source and stores the EditText on the activity. It routes send-button clicks
 * through a debouncing listener to clickSendMsg. The returned ViewUnbinder keeps the button view,
 * so unbind can detach its listener and null the field.
 */
package com.velleria.zebratrade.ui.team.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class SendMsgActivity$$ViewBinder<T extends SendMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    SendMsgActivity$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.msg, "field 'editMsg'");
    target.editMsg = finder.castView(view, R.id.msg, "field 'editMsg'");
    // findRequiredView fails if the id is absent, so both ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.btnSendMsg, "method 'clickSendMsg'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendMsg();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SendMsgActivity> implements Unbinder {
    private T target;

    View sendView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already cleared by the first call and throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.editMsg = null;

      sendView.setOnClickListener(null);
    }
  }
}
