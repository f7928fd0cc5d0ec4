/*
 * Binds the six views of an UploadDataAdapter.UploadPhotoVH row to the holder's fields and wires
 * three debounced click handlers. The add button calls addPhoto, the image calls clickImage and
 * the delete button calls delete. bind finds each view by id in source, casts the image and text
 * views, and records the three clickable views on an unbinder. unbind clears the holder's fields
 * and detaches those three listeners. It works once and throws on a second call.
 */
package com.velleria.zebratrade.ui.policy.dataupload.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class UploadDataAdapter$UploadPhotoVH$$ViewBinder<T extends UploadDataAdapter.UploadPhotoVH> implements ViewBinder<T> {

    /**
     * Holds the bound holder until unbind runs. A null target means the bindings are already
     * cleared.
     */
    protected static class UploadBindingUnbinder<T extends UploadDataAdapter.UploadPhotoVH> implements Unbinder {
        /**
         * The three views whose click listeners this unbinder removes, kept as references taken in
         * bind.
         */
        View addPhotoView;
        View imageClickView;
        View deleteView;
        private T target;

        protected UploadBindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        /**
         * Each listener is detached through the unbinder's own view reference, and the matching
         * holder field is nulled beside it.
         */
        protected void unbindViews(T target) {
            target.titleView = null;
            target.requireTV = null;
            target.statusView = null;
            this.addPhotoView.setOnClickListener(null);
            target.btnAddPhoto = null;
            this.imageClickView.setOnClickListener(null);
            target.imageView = null;
            this.deleteView.setOnClickListener(null);
            target.btnDelete = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, final T t, Object source) {
        UploadBindingUnbinder<T> unbinder = createUnbinder(t);
        // findRequiredView throws when an id is missing, so the row layout must contain all six
        // views.
        View titleV = (View) finder.findRequiredView(source, R.id.title, "field 'titleView'");
        t.titleView = (TextView) finder.castView(titleV, R.id.title, "field 'titleView'");
        View requireV = (View) finder.findRequiredView(source, R.id.requireTV, "field 'requireTV'");
        t.requireTV = (TextView) finder.castView(requireV, R.id.requireTV, "field 'requireTV'");
        View statusV = (View) finder.findRequiredView(source, R.id.status, "field 'statusView'");
        t.statusView = (TextView) finder.castView(statusV, R.id.status, "field 'statusView'");
        // The add and delete buttons are stored as plain View, so they skip castView. The
        // description names both the field and the method, and it appears in the error if the view
        // is missing.
        View addPhotoV = (View) finder.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'addPhoto'");
        t.btnAddPhoto = addPhotoV;
        unbinder.addPhotoView = addPhotoV;
        // Debounced, so rapid repeat taps on the add button are filtered.
        addPhotoV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.addPhoto(p0);
            }
        });
        View imageV = (View) finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'clickImage'");
        t.imageView = (ImageView) finder.castView(imageV, R.id.image, "field 'imageView'");
        unbinder.imageClickView = imageV;
        imageV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.clickImage(p0);
            }
        });
        View deleteV = (View) finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'delete'");
        t.btnDelete = deleteV;
        unbinder.deleteView = deleteV;
        // The delete handler follows the same debounced pattern as the add and image handlers.
        deleteV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.delete(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder.
     */
    protected UploadBindingUnbinder<T> createUnbinder(T target) {
        return new UploadBindingUnbinder<>(target);
    }
}
