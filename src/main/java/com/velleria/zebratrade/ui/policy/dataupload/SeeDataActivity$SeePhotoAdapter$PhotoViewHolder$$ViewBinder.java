/*
 * Wires the four views of a photo list row to the holder's fields and returns an unbinder that
 * resets them. bind resolves each id in the source through the finder, which fails if a view is
 * missing, then casts the view to the field's type and assigns it. The unbinder keeps the holder
 * until unbind clears all four fields and forgets the holder.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class SeeDataActivity$SeePhotoAdapter$PhotoViewHolder$$ViewBinder<T extends SeeDataActivity.SeePhotoAdapter.PhotoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PhotoViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.requireTV, "field 'requireTV'");
    target.requireTV = finder.castView(view, R.id.requireTV, "field 'requireTV'");
    // The status id maps to the statusView field, so the field name and the view id differ here.
    view = finder.findRequiredView(source, R.id.status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    return unbinder;
  }

  protected PhotoViewHolderUnbinder<T> createUnbinder(T target) {
    return new PhotoViewHolderUnbinder<>(target);
  }

  protected static class PhotoViewHolderUnbinder<T extends SeeDataActivity.SeePhotoAdapter.PhotoViewHolder> implements Unbinder {
    private T target;

    protected PhotoViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding again after the target was cleared throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.requireTV = null;
      target.statusView = null;
      target.titleView = null;
      target.imageView = null;
    }
  }
}
