/*
 * Binds the three view fields of a GPSViewHolder from a source view and returns an Unbinder that
 * later sets them back to null. bind looks up each id as a required view, casting the status text
 * and the progress image to their field types, while the city item stays a plain View. The
 * returned ViewUnbinder keeps the target only until its first unbind.
 */
package com.velleria.zebratrade.ui.trade.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class GPSViewHolder$$ViewBinder<T extends GPSViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvGPSStatus, "field 'tvGPSStatus'");
    target.tvGPSStatus = finder.castView(view, R.id.tvGPSStatus, "field 'tvGPSStatus'");
    view = finder.findRequiredView(source, R.id.loadprogress, "field 'loadprogressImageView'");
    target.loadprogressImageView = finder.castView(view, R.id.loadprogress, "field 'loadprogressImageView'");
    view = finder.findRequiredView(source, R.id.cityGPSItem, "field 'cityItem'");
    target.cityItem = view;
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends GPSViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind fails here, because the first call sets target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvGPSStatus = null;
      target.loadprogressImageView = null;
      target.cityItem = null;
    }
  }
}
