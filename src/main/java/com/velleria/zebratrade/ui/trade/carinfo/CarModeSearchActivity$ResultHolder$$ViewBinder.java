/*
 * Binds the result row's single TextView, tvSearchResult, from the row view passed as source, and
 * returns an Unbinder that nulls it again. Calling unbind after the target has been cleared throws
 * IllegalStateException.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class CarModeSearchActivity$ResultHolder$$ViewBinder<T extends CarModeSearchActivity.ResultHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ResultHolderUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.search_result_tv, "field 'tvSearchResult'");
        target.tvSearchResult = (TextView) finder.castView(view, R.id.search_result_tv, "field 'tvSearchResult'");
        return unbinder;
    }

    protected ResultHolderUnbinder<T> createUnbinder(T target) {
        return new ResultHolderUnbinder<>(target);
    }

    /**
     * Holds the row holder until unbind runs; clearing target afterwards is what makes a second
     * unbind throw instead of clearing the field twice.
     */
    protected static class ResultHolderUnbinder<T extends CarModeSearchActivity.ResultHolder> implements Unbinder {
        private T target;

        protected ResultHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        protected void unbindViews(T target) {
            target.tvSearchResult = null;
        }
    }
}
