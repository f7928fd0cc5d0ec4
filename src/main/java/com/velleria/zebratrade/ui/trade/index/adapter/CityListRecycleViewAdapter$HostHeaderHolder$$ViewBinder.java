/*
 * Binds the name text view and clickable item container of a
 * CityListRecycleViewAdapter.HostHeaderHolder and returns an Unbinder that nulls both fields once.
 * Both views are required, so a layout lacking either id makes bind fail.
 */
package com.velleria.zebratrade.ui.trade.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

@SuppressWarnings("ALL")
public class CityListRecycleViewAdapter$HostHeaderHolder$$ViewBinder<T extends CityListRecycleViewAdapter.HostHeaderHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        HostHeaderHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The name view comes from the tvGPSStatus id and is cast to TextView; the container stays
        // a plain View.
        view = finder.findRequiredView(source, R.id.tvGPSStatus, "field 'cityName'");
        target.cityName = finder.castView(view, R.id.tvGPSStatus, "field 'cityName'");
        view = finder.findRequiredView(source, R.id.cityItem, "field 'cityItem'");
        target.cityItem = view;
        return unbinder;
    }

    protected HostHeaderHolderUnbinder<T> createUnbinder(T target) {
        return new HostHeaderHolderUnbinder<>(target);
    }

    protected static class HostHeaderHolderUnbinder<T extends CityListRecycleViewAdapter.HostHeaderHolder> implements Unbinder {
        private T target;

        protected HostHeaderHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind drops the stored target after clearing, so calling it again throws
            // IllegalStateException instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Overridable hook that unbind calls before the target reference is dropped.
         */
        protected void clearFields(T target) {
            target.cityName = null;
            target.cityItem = null;
        }
    }
}
