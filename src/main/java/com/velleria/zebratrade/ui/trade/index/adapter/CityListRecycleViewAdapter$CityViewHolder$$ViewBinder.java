/*
 * Binds the five view fields of a CityListRecycleViewAdapter.CityViewHolder to views in its item
 * layout and returns an Unbinder that later nulls them. bind looks up each view by id, casting the
 * letter, name and car-number-prefix views to TextView while keeping the divider and item
 * container as plain Views.
 */
package com.velleria.zebratrade.ui.trade.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

@SuppressWarnings("ALL")
public class CityListRecycleViewAdapter$CityViewHolder$$ViewBinder<T extends CityListRecycleViewAdapter.CityViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        CityViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source; the quoted field name labels
        // that failure.
        view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
        target.letter = finder.castView(view, R.id.letter, "field 'letter'");
        view = finder.findRequiredView(source, R.id.cityList_divider, "field 'cityListDivider'");
        target.cityListDivider = view;
        // The cityName field is read from the tvGPSStatus id, the same id the host header binder
        // uses for its name view.
        view = finder.findRequiredView(source, R.id.tvGPSStatus, "field 'cityName'");
        target.cityName = finder.castView(view, R.id.tvGPSStatus, "field 'cityName'");
        view = finder.findRequiredView(source, R.id.cityCarNoPrefix, "field 'cityCarNoPrefix'");
        target.cityCarNoPrefix = finder.castView(view, R.id.cityCarNoPrefix, "field 'cityCarNoPrefix'");
        view = finder.findRequiredView(source, R.id.cityItem, "field 'cityItem'");
        target.cityItem = view;
        return unbinder;
    }

    protected CityViewHolderUnbinder<T> createUnbinder(T target) {
        return new CityViewHolderUnbinder<>(target);
    }

    protected static class CityViewHolderUnbinder<T extends CityListRecycleViewAdapter.CityViewHolder> implements Unbinder {
        private T target;

        protected CityViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds the target already null and throws, so each unbinder
            // clears the holder only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.letter = null;
            target.cityListDivider = null;
            target.cityName = null;
            target.cityCarNoPrefix = null;
            target.cityItem = null;
        }
    }
}
