/*
 * Wires the header view holder to its layout: bind looks up the comboBaseItem view in the source,
 * stores it as a TextView in the holder's comboBaseItemText field, and returns an unbinder that
 * keeps the holder until unbind nulls that field.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class InsureComboHeaderVH$$ViewBinder<T extends InsureComboHeaderVH> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InsureComboHeaderVH$$ViewBinder.HeaderUnbinder unbinder = this.createUnbinder(target);
        // The description string is passed to both the lookup and the cast so that the error
        // raised for a missing or wrongly typed view names the field.
        View view = (View) finder.findRequiredView(source, R.id.comboBaseItem, "field \'comboBaseItemText\'");
        target.comboBaseItemText = (TextView) finder.castView(view, R.id.comboBaseItem, "field \'comboBaseItemText\'");
        return unbinder;
    }

    protected InsureComboHeaderVH$$ViewBinder.HeaderUnbinder<T> createUnbinder(T target) {
        return new InsureComboHeaderVH$$ViewBinder.HeaderUnbinder(target);
    }

    protected static class HeaderUnbinder<T extends InsureComboHeaderVH> implements Unbinder {
        private T target;

        protected HeaderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Works once per bind: the target is dropped after clearing, so a second call throws
         * IllegalStateException.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.comboBaseItemText = null;
        }
    }
}
