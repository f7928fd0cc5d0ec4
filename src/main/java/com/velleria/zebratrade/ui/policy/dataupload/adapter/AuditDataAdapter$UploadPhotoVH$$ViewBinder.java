/*
 * Binds the four views of an AuditDataAdapter.UploadPhotoVH row to the holder's fields and routes
 * taps on the image to clickImage. It returns an unbinder that later undoes both steps. bind looks
 * up each view by id in source, casts it, and stores it on the holder. The unbinder keeps its own
 * reference to the image view so it can remove that listener. unbind works once; a second call
 * throws.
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

public class AuditDataAdapter$UploadPhotoVH$$ViewBinder<T extends AuditDataAdapter.UploadPhotoVH> implements ViewBinder<T> {

    /**
     * Holds the bound holder until unbind runs. A null target marks the bindings as cleared.
     */
    protected static class AuditBindingUnbinder<T extends AuditDataAdapter.UploadPhotoVH> implements Unbinder {
        /**
         * Kept apart from the holder's imageView field so the listener set in bind can still be
         * removed here.
         */
        View imageClickView;
        private T target;

        protected AuditBindingUnbinder(T target) {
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
         * Protected so a subclass unbinder can clear more. It nulls each bound field and detaches
         * the image listener.
         */
        protected void unbindViews(T target) {
            target.titleView = null;
            target.requireTV = null;
            target.statusView = null;
            this.imageClickView.setOnClickListener(null);
            target.imageView = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, final T t, Object source) {
        AuditBindingUnbinder<T> unbinder = createUnbinder(t);
        // findRequiredView throws an IllegalStateException naming the field when the id is absent
        // from source, and castView reports a wrong view type the same way.
        View titleV = (View) finder.findRequiredView(source, R.id.title, "field 'titleView'");
        t.titleView = (TextView) finder.castView(titleV, R.id.title, "field 'titleView'");
        View requireV = (View) finder.findRequiredView(source, R.id.requireTV, "field 'requireTV'");
        t.requireTV = (TextView) finder.castView(requireV, R.id.requireTV, "field 'requireTV'");
        View statusV = (View) finder.findRequiredView(source, R.id.status, "field 'statusView'");
        t.statusView = (TextView) finder.castView(statusV, R.id.status, "field 'statusView'");
        View imageV = (View) finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'clickImage'");
        t.imageView = (ImageView) finder.castView(imageV, R.id.image, "field 'imageView'");
        unbinder.imageClickView = imageV;
        // The debounced listener filters rapid repeat taps. t is final so the anonymous class can
        // call back into the holder.
        imageV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.clickImage(p0);
            }
        });
        return unbinder;
    }

    /**
     * Factory hook that lets a subclass supply its own unbinder type.
     */
    protected AuditBindingUnbinder<T> createUnbinder(T target) {
        return new AuditBindingUnbinder<>(target);
    }
}
