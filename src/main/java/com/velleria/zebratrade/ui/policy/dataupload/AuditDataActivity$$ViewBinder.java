/*
 * Wires AuditDataActivity's photo list field and its two audit buttons. bind finds each required
 * view and casts the RecyclerView into the target. It attaches debounced click listeners that call
 * auditOrderFail and auditOrderSuccess. The returned ViewUnbinder keeps both button views so
 * unbind can detach their listeners and null the list field.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class AuditDataActivity$$ViewBinder<T extends AuditDataActivity> implements ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is overridable, so a subclass can supply its own ViewUnbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.dataFileListView, "field 'dataFileListView'");
    target.dataFileListView = (RecyclerView) finder.castView(view, R.id.dataFileListView, "field 'dataFileListView'");
    // The fail button has no field on the activity; failView on the unbinder is the only reference
    // kept to it.
    view = (View) finder.findRequiredView(source, R.id.auditOrderFail, "method 'auditOrderFail'");
    unbinder.failView = view;
    // The debouncing listener drops repeat clicks that arrive right after one being handled, so
    // one tap sends one verdict.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.auditOrderFail();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.auditOrderSuccess, "method 'auditOrderSuccess'");
    unbinder.successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.auditOrderSuccess();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends AuditDataActivity> implements Unbinder {
    private T target;

    View failView;
    View successView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws rather than clearing a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.dataFileListView = null;
      // Listeners are removed so the retained buttons no longer reach the finished activity.
      failView.setOnClickListener(null);
      successView.setOnClickListener(null);
    }
  }
}
