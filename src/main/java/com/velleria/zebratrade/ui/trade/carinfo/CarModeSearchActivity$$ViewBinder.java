/*
 * Connects CarModeSearchActivity's four view fields to views in its layout and returns an Unbinder
 * that clears them again. bind looks up each id with findRequiredView, casts the result to the
 * field's type and assigns it. The quoted description names the field in any error raised for a
 * missing or wrongly typed view. The Unbinder works once: unbind nulls the fields and forgets the
 * target, and a second call throws IllegalStateException.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class CarModeSearchActivity$$ViewBinder<T extends CarModeSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CarModeSearchActivityUnbinder<T> unbinder = createUnbinder(target);
        // The id loadingSearchImageView fills the field loadingImageView; the id and the field
        // name differ.
        View view = (View) finder.findRequiredView(source, R.id.loadingSearchImageView, "field 'loadingImageView'");
        target.loadingImageView = (ImageView) finder.castView(view, R.id.loadingSearchImageView, "field 'loadingImageView'");
        view = (View) finder.findRequiredView(source, R.id.editSearchVehicle, "field 'editSearchVehicle'");
        target.editSearchVehicle = (EditText) finder.castView(view, R.id.editSearchVehicle, "field 'editSearchVehicle'");
        view = (View) finder.findRequiredView(source, R.id.btnVehicleSearch, "field 'btnVehicleSearch'");
        target.btnVehicleSearch = (TextView) finder.castView(view, R.id.btnVehicleSearch, "field 'btnVehicleSearch'");
        view = (View) finder.findRequiredView(source, R.id.searchResultList, "field 'searchResultList'");
        target.searchResultList = (RecyclerView) finder.castView(view, R.id.searchResultList, "field 'searchResultList'");
        return unbinder;
    }

    /**
     * A subclass can override this to return an Unbinder whose unbindViews also clears extra
     * fields.
     */
    protected CarModeSearchActivityUnbinder<T> createUnbinder(T target) {
        return new CarModeSearchActivityUnbinder<>(target);
    }

    protected static class CarModeSearchActivityUnbinder<T extends CarModeSearchActivity> implements Unbinder {
        private T target;

        protected CarModeSearchActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call fails at once instead of
            // touching the activity again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        protected void unbindViews(T target) {
            target.loadingImageView = null;
            target.editSearchVehicle = null;
            target.btnVehicleSearch = null;
            target.searchResultList = null;
        }
    }
}
