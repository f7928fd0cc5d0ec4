/*
 * Connects AuditPhotoActivity's layout views and click handlers to its fields and methods, and
 * returns an object that undoes the wiring. bind looks up each required view by id, casts the
 * photo view and the action container into the activity's fields, and gives the error and ok views
 * click listeners that call the activity's handlers. Those two views are kept in the returned
 * unbinder so unbind can detach their listeners. unbind works once and throws on a second call.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

import uk.co.senab.photoview.PhotoView;

// Generated code from Butter Knife. Do not modify!
public class AuditPhotoActivity$$ViewBinder<T extends AuditPhotoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the description string is used in that
    // error.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (PhotoView) finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.layoutPhotoCheckAction, "field 'layoutPhotoCheckAction'");
    target.layoutPhotoCheckAction = (ViewGroup) finder.castView(view, R.id.layoutPhotoCheckAction, "field 'layoutPhotoCheckAction'");
    view = finder.findRequiredView(source, R.id.errorImage, "method 'clickErrorImage'");
    // Kept so that clearViews can remove this listener later, because the local view variable is
    // reused for the next lookup.
    unbinder.errorImageView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickErrorImage();
      }
    });
    view = finder.findRequiredView(source, R.id.okImage, "method 'clickOkImage'");
    unbinder.okImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOkImage();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends AuditPhotoActivity> implements Unbinder {
    private T target;

    View errorImageView;

    View okImageView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.imageView = null;
      target.layoutPhotoCheckAction = null;

      errorImageView.setOnClickListener(null);
      okImageView.setOnClickListener(null);
    }
  }
}
