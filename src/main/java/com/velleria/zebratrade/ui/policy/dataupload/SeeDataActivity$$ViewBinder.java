/*
 * Binds the activity's list view field to its layout view by id, and returns an unbinder that
 * later clears it. bind looks the view up in the given source through the finder, casts it and
 * stores it on the target. The unbinder holds the target until unbind nulls the field and drops
 * its reference.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class SeeDataActivity$$ViewBinder<T extends SeeDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dataFileListView, "field 'dataFileListView'");
    target.dataFileListView = finder.castView(view, R.id.dataFileListView, "field 'dataFileListView'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends SeeDataActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws, so each unbinder can be used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.dataFileListView = null;
    }
  }
}
