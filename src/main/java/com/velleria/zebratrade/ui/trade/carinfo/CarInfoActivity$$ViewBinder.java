/*
 * Binds the car-info screen's view fields to their layout views and clears them again. bind looks
 * up each required view by id through the Finder, casts it where the field has a narrower type
 * than View, assigns it to the target, and returns an unbinder that holds the target. Calling
 * unbind sets every bound field back to null, and calling it a second time throws. Fields must not
 * be read before bind has run or after unbind.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class CarInfoActivity$$ViewBinder<T extends CarInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that it holds the target; createUnbinder is a protected
        // hook that a subclass can override to return its own ViewUnbinder.
        CarInfoActivity$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // findRequiredView resolves the id within source, and the quoted field description is what
        // its failure names when the id is absent from the inflated layout.
        view = finder.findRequiredView(source, R.id.scan_license, "field 'btnScanLicenseView'");
        // Fields declared as plain View take the found view directly, with no cast.
        target.btnScanLicenseView = view;
        view = finder.findRequiredView(source, R.id.getInsureDate, "field 'btnGetInsureDate'");
        target.btnGetInsureDate = view;
        view = finder.findRequiredView(source, R.id.carInfo_carNo, "field 'carNoView'");
        // castView narrows the found view to the field's declared type, here TextView; the id and
        // description are passed again so a type mismatch reports the same field.
        target.carNoView = finder.castView(view, R.id.carInfo_carNo, "field 'carNoView'");
        view = finder.findRequiredView(source, R.id.carInfo_carModeNo, "field 'carModeNoView'");
        target.carModeNoView = finder.castView(view, R.id.carInfo_carModeNo, "field 'carModeNoView'");
        view = finder.findRequiredView(source, R.id.carInfo_carModeDesc, "field 'carModeDescView'");
        target.carModeDescView = finder.castView(view, R.id.carInfo_carModeDesc, "field 'carModeDescView'");
        view = finder.findRequiredView(source, R.id.carInfo_vin, "field 'carVINView'");
        target.carVINView = finder.castView(view, R.id.carInfo_vin, "field 'carVINView'");
        view = finder.findRequiredView(source, R.id.carInfo_engNo, "field 'carEngNoView'");
        target.carEngNoView = finder.castView(view, R.id.carInfo_engNo, "field 'carEngNoView'");
        view = finder.findRequiredView(source, R.id.carInfo_firstRegTime, "field 'firstRegTimeView'");
        target.firstRegTimeView = finder.castView(view, R.id.carInfo_firstRegTime, "field 'firstRegTimeView'");
        view = finder.findRequiredView(source, R.id.carInfo_isTransfer, "field 'isTransferSwitch'");
        target.isTransferSwitch = finder.castView(view, R.id.carInfo_isTransfer, "field 'isTransferSwitch'");
        view = finder.findRequiredView(source, R.id.transfer_time_layout, "field 'transferTimeLayout'");
        target.transferTimeLayout = view;
        view = finder.findRequiredView(source, R.id.carInfo_transferTime, "field 'transferTimeView'");
        target.transferTimeView = finder.castView(view, R.id.carInfo_transferTime, "field 'transferTimeView'");
        view = finder.findRequiredView(source, R.id.carInfo_transferTime_title, "field 'transferTimeTitleView'");
        target.transferTimeTitleView = finder.castView(view, R.id.carInfo_transferTime_title, "field 'transferTimeTitleView'");
        view = finder.findRequiredView(source, R.id.carInfo_compulsorySt, "field 'compulsoryStView'");
        target.compulsoryStView = finder.castView(view, R.id.carInfo_compulsorySt, "field 'compulsoryStView'");
        view = finder.findRequiredView(source, R.id.carInfo_commercialSt, "field 'commercialStView'");
        target.commercialStView = finder.castView(view, R.id.carInfo_commercialSt, "field 'commercialStView'");
        view = finder.findRequiredView(source, R.id.submitOrnext, "field 'btnSubmitCarInfo'");
        target.btnSubmitCarInfo = finder.castView(view, R.id.submitOrnext, "field 'btnSubmitCarInfo'");
        return unbinder;
    }

    /**
     * Returns a fresh ViewUnbinder per bind call, so each binding clears only its own target.
     */
    protected CarInfoActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new CarInfoActivity$$ViewBinder.ViewUnbinder<>(target);
    }

    /**
     * Holds the bound target until unbind; a null target marks the bindings as already cleared.
     */
    protected static class ViewUnbinder<T extends CarInfoActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails here instead of touching a target whose fields are
            // already null.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the reference releases the activity and arms the double-unbind guard above.
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.btnScanLicenseView = null;
            target.btnGetInsureDate = null;
            target.carNoView = null;
            target.carModeNoView = null;
            target.carModeDescView = null;
            target.carVINView = null;
            target.carEngNoView = null;
            target.firstRegTimeView = null;
            target.isTransferSwitch = null;
            target.transferTimeLayout = null;
            target.transferTimeView = null;
            target.transferTimeTitleView = null;
            target.compulsoryStView = null;
            target.commercialStView = null;
            target.btnSubmitCarInfo = null;
        }
    }
}
