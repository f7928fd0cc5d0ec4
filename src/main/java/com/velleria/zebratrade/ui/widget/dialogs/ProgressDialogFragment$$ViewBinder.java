/*
 * Binds ProgressDialogFragment's loadingImageView field to the R.id.loadingImageView view found in
 * source, and returns an unbinder that later clears it. findRequiredView reports a missing view
 * using the field description.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ProgressDialogFragment$$ViewBinder<T extends ProgressDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ProgressUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loadingImageView, "field 'loadingImageView'");
    target.loadingImageView = finder.castView(view, R.id.loadingImageView, "field 'loadingImageView'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can supply an unbinder that releases more fields.
   */
  protected ProgressUnbinder<T> createUnbinder(T target) {
    return new ProgressUnbinder<T>(target);
  }

  protected static class ProgressUnbinder<T extends ProgressDialogFragment> implements Unbinder {
    private T target;

    protected ProgressUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: target is nulled after releaseViews, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.loadingImageView = null;
    }
  }
}
