/*
 * Wires a PhotoListActivity to its layout. bind looks up each required view by id and stores four
 * of them in the target's fields. It also attaches debounced click listeners that forward to the
 * target's submitOrnext, auditOrderFail and auditOrderSuccess methods. The returned ViewUnbinder
 * keeps the three clickable views so that unbind can detach their listeners and clear the target's
 * fields. unbind works once, and a second call throws.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class PhotoListActivity$$ViewBinder<T extends PhotoListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    PhotoListActivity$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dataFileListView, "field 'dataFileListView'");
    target.dataFileListView = finder.castView(view, R.id.dataFileListView, "field 'dataFileListView'");
    // This view is both stored in a field and given a listener. The unbinder therefore keeps its
    // own reference as well, so unbindViews can detach the listener.
    view = finder.findRequiredView(source, R.id.submitOrnext, "field 'submitOrnext' and method 'submitOrnext'");
    target.submitOrnext = finder.castView(view, R.id.submitOrnext, "field 'submitOrnext'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitOrnext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submitOrnextLayout, "field 'submitOrnextLayout'");
    target.submitOrnextLayout = view;
    view = finder.findRequiredView(source, R.id.layoutCheckAction, "field 'layoutCheckAction'");
    target.layoutCheckAction = view;
    // The two audit buttons are not stored on the target. The unbinder's references are the only
    // way to clear their listeners later.
    view = finder.findRequiredView(source, R.id.auditOrderFail, "method 'auditOrderFail'");
    unbinder.failView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.auditOrderFail();
      }
    });
    view = finder.findRequiredView(source, R.id.auditOrderSuccess, "method 'auditOrderSuccess'");
    unbinder.successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.auditOrderSuccess();
      }
    });
    return unbinder;
  }

  /**
   * This factory hook can be overridden, so a subclass can return its own ViewUnbinder with extra
   * teardown in unbindViews.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends PhotoListActivity> implements Unbinder {
    private T target;

    View submitView;

    View failView;

    View successView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the "still bound" flag. It is nulled after the first unbind, so a repeat
      // call fails here instead of working on fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.dataFileListView = null;
      submitView.setOnClickListener(null);
      target.submitOrnext = null;
      target.submitOrnextLayout = null;
      target.layoutCheckAction = null;
      failView.setOnClickListener(null);
      successView.setOnClickListener(null);
    }
  }
}
