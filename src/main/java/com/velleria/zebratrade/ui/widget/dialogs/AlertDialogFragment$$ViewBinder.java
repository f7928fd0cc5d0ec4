/*
 * Binds the views of an AlertDialogFragment from a layout source. It looks up each required view
 * by id, stores it in the matching fragment field, and wires the OK and Cancel buttons to
 * onOkClick and onCancelClick through debounced click listeners. The returned unbinder keeps the
 * two button views so that it can later detach their listeners and null every bound field.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * 提示框视图绑定
 */
public class AlertDialogFragment$$ViewBinder<T extends AlertDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the given description when the id is absent from the source, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.alert_content, "field 'alertContent'");
    target.alertContent = finder.castView(view, R.id.alert_content, "field 'alertContent'");
    view = finder.findRequiredView(source, R.id.alert_dialog_btn_ok, "field 'alertBtnOk' and method 'onOkClick'");
    target.alertBtnOk = finder.castView(view, R.id.alert_dialog_btn_ok, "field 'alertBtnOk'");
    // The raw view is kept in the unbinder because releaseViews nulls the fragment field but still
    // has to reach the button to remove its listener.
    unbinder.okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alert_dialog_btn_cancel, "field 'alertBtnCancel' and method 'onCancelClick'");
    target.alertBtnCancel = finder.castView(view, R.id.alert_dialog_btn_cancel, "field 'alertBtnCancel'");
    unbinder.cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_alert_dialog_btn_ok, "field 'layoutOkBtn'");
    target.layoutOkBtn = view;
    view = finder.findRequiredView(source, R.id.layout_alert_dialog_btn_cancel, "field 'layoutCancelBtn'");
    target.layoutCancelBtn = view;
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder.
   */
  protected ViewsUnbinder<T> createUnbinder(T target) {
    return new ViewsUnbinder<>(target);
  }

  protected static class ViewsUnbinder<T extends AlertDialogFragment> implements Unbinder {
    private T target;

    View okButtonView;
    View cancelButtonView;

    protected ViewsUnbinder(T target) {
      this.target = target;
    }

    /**
     * Target is cleared after the first call, so a second unbind throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.titleTV = null;
      target.alertContent = null;
      okButtonView.setOnClickListener(null);
      target.alertBtnOk = null;
      cancelButtonView.setOnClickListener(null);
      target.alertBtnCancel = null;
      target.layoutOkBtn = null;
      target.layoutCancelBtn = null;
    }
  }
}
