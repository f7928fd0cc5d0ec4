/*
 * Binds the view with id img_picture into the activity's imageView field and returns an unbinder
 * that clears that field again. findRequiredView is used, so the view must exist in the layout the
 * activity has set.
 */
package com.velleria.zebratrade.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ViewPictureActivity$$ViewBinder<T extends ViewPictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ImageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_picture, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_picture, "field 'imageView'");
    return unbinder;
  }

  protected ImageUnbinder<T> createUnbinder(T target) {
    return new ImageUnbinder<>(target);
  }

  protected static class ImageUnbinder<T extends ViewPictureActivity> implements Unbinder {
    private T target;

    protected ImageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseTarget(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear further fields.
     */
    protected void releaseTarget(T target) {
      target.imageView = null;
    }
  }
}
