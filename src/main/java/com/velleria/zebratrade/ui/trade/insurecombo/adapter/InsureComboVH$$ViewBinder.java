/*
 * Wires the combo option row holder to its layout: bind finds five views by id and stores them in
 * the holder's fields. The check box, btnSelectSdew button and value text are cast to their widget
 * types, while the value-select area and the down arrow stay plain views. The returned unbinder
 * keeps the holder until unbind nulls every one of those fields.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class InsureComboVH$$ViewBinder<T extends InsureComboVH> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InsureComboVH$$ViewBinder.ViewHolderUnbinder unbinder = this.createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.checkBox, "field \'checkBox\'");
        target.checkBox = (AppCompatCheckBox) finder.castView(view, R.id.checkBox, "field \'checkBox\'");
        view = (View) finder.findRequiredView(source, R.id.btnSelectSdew, "field \'btnSelectSdew\'");
        target.btnSelectSdew = (Button) finder.castView(view, R.id.btnSelectSdew, "field \'btnSelectSdew\'");
        // The field btnValueLayout takes the view with id btnValueSelect. No cast is applied
        // because the field is declared as a plain View.
        view = (View) finder.findRequiredView(source, R.id.btnValueSelect, "field \'btnValueLayout\'");
        target.btnValueLayout = view;
        view = (View) finder.findRequiredView(source, R.id.valueTextView, "field \'valueTextView\'");
        target.valueTextView = (TextView) finder.castView(view, R.id.valueTextView, "field \'valueTextView\'");
        view = (View) finder.findRequiredView(source, R.id.btnArrowDown, "field \'btnArrowDown\'");
        target.btnArrowDown = view;
        return unbinder;
    }

    protected InsureComboVH$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(T target) {
        return new InsureComboVH$$ViewBinder.ViewHolderUnbinder(target);
    }

    protected static class ViewHolderUnbinder<T extends InsureComboVH> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Can run only once per bind: the target reference is dropped after clearing, so a repeat
         * call throws IllegalStateException.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Must null each field that bind sets, so the holder keeps no views after unbinding.
         */
        protected void clearViews(T target) {
            target.checkBox = null;
            target.btnSelectSdew = null;
            target.btnValueLayout = null;
            target.valueTextView = null;
            target.btnArrowDown = null;
        }
    }
}
