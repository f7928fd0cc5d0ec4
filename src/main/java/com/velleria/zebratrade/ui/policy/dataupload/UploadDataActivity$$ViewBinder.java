/*
 * Connects the upload screen's list view and submit button to the activity's fields, and sends
 * debounced submit clicks to its submitOrnext method. bind returns a ViewUnbinder that holds the
 * target and the submit view. Its unbind later clears both fields and removes the listener, and it
 * may run only once.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class UploadDataActivity$$ViewBinder<T extends UploadDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dataFileListView, "field 'dataFileListView'");
    target.dataFileListView = finder.castView(view, R.id.dataFileListView, "field 'dataFileListView'");
    view = finder.findRequiredView(source, R.id.submitOrnext, "field 'submitOrnext' and method 'submitOrnext'");
    target.submitOrnext = finder.castView(view, R.id.submitOrnext, "field 'submitOrnext'");
    // Kept on the unbinder so unbindViews can remove the click listener from the view itself
    // rather than through the target's field.
    viewBinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrnext(p0);
      }
    });
    return viewBinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends UploadDataActivity> implements Unbinder {
    private T target;

    View submitView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.dataFileListView = null;
      submitView.setOnClickListener(null);
      target.submitOrnext = null;
    }
  }
}
