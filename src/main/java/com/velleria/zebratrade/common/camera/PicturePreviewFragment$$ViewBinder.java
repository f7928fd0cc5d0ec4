/*
 * Butter Knife binder for PicturePreviewFragment. bind finds the view with id picture_preview in
 * source, casts it and stores it in layoutPicturePreview, then returns an unbinder. That unbinder
 * sets the field back to null and keeps no target afterwards.
 */
package com.velleria.zebratrade.common.camera;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class PicturePreviewFragment$$ViewBinder<T extends PicturePreviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.picture_preview, "field 'layoutPicturePreview'");
    target.layoutPicturePreview = finder.castView(view, R.id.picture_preview, "field 'layoutPicturePreview'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends PicturePreviewFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing target makes any later unbind throw instead of unbinding twice.
      target = null;
    }

    protected void unbindViews(T target) {
      target.layoutPicturePreview = null;
    }
  }
}
