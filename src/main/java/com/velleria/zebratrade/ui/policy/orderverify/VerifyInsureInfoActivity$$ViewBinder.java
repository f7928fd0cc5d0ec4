/*
 * Looks up every view field of VerifyInsureInfoActivity in the given source by resource id, casts
 * it to the field's declared type and assigns it. It also attaches debounced click listeners to
 * the order-style text and the confirm button, which call the activity's matching click methods.
 * bind returns a ViewUnbinder that it creates before any lookup, and it records the two clickable
 * views in that unbinder so unbind can later clear every field and detach those listeners. bind
 * must run before the fields are read, and unbind may run at most once.
 */
package com.velleria.zebratrade.ui.policy.orderverify;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * Typed on T so that any subclass of the activity reuses the same lookups and field assignments.
 */
public class VerifyInsureInfoActivity$$ViewBinder<T extends VerifyInsureInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found; a subclass can supply its own unbinder through createUnbinder.
    VerifyInsureInfoActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each field pairs findRequiredView with castView, and the quoted description is what the
    // finder uses to name the field when the id is absent or the view has the wrong type, so bind
    // stops there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = finder.castView(view, R.id.tv_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.rl_address_container, "field 'addressContainer'");
    target.addressContainer = finder.castView(view, R.id.rl_address_container, "field 'addressContainer'");
    view = finder.findRequiredView(source, R.id.et_recipients_input, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.et_recipients_input, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.et_recipients_phone_num, "field 'contactMobile'");
    target.contactMobile = finder.castView(view, R.id.et_recipients_phone_num, "field 'contactMobile'");
    view = finder.findRequiredView(source, R.id.tv_insure_order_style, "field 'insureOrderType' and method 'clickInsuredOrderStyle'");
    target.insureOrderType = finder.castView(view, R.id.tv_insure_order_style, "field 'insureOrderType'");
    // Kept in the unbinder because releaseViews must remove this listener after
    // target.insureOrderType has already been nulled.
    viewBinding.orderStyleView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // reaches clickInsuredOrderStyle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickInsuredOrderStyle();
      }
    });
    view = finder.findRequiredView(source, R.id.et_email_input, "field 'contactEmail'");
    target.contactEmail = finder.castView(view, R.id.et_email_input, "field 'contactEmail'");
    view = finder.findRequiredView(source, R.id.et_owner_name, "field 'carOwnerName'");
    target.carOwnerName = finder.castView(view, R.id.et_owner_name, "field 'carOwnerName'");
    view = finder.findRequiredView(source, R.id.et_owner_phone_num, "field 'carOwnerMobile'");
    target.carOwnerMobile = finder.castView(view, R.id.et_owner_phone_num, "field 'carOwnerMobile'");
    view = finder.findRequiredView(source, R.id.et_owner_card, "field 'carOwnerCardId'");
    target.carOwnerCardId = finder.castView(view, R.id.et_owner_card, "field 'carOwnerCardId'");
    view = finder.findRequiredView(source, R.id.sc_applicant_is_owner, "field 'touBaoRengIsOwner'");
    target.touBaoRengIsOwner = finder.castView(view, R.id.sc_applicant_is_owner, "field 'touBaoRengIsOwner'");
    view = finder.findRequiredView(source, R.id.et_applicant_name, "field 'applicantName'");
    target.applicantName = finder.castView(view, R.id.et_applicant_name, "field 'applicantName'");
    view = finder.findRequiredView(source, R.id.et_applicant_phone_num, "field 'applicantPhone'");
    target.applicantPhone = finder.castView(view, R.id.et_applicant_phone_num, "field 'applicantPhone'");
    view = finder.findRequiredView(source, R.id.et_applicant_card_num, "field 'applicantCardNum'");
    target.applicantCardNum = finder.castView(view, R.id.et_applicant_card_num, "field 'applicantCardNum'");
    view = finder.findRequiredView(source, R.id.sc_is_insured_equal_owner, "field 'beiBaoRengIsOwner'");
    target.beiBaoRengIsOwner = finder.castView(view, R.id.sc_is_insured_equal_owner, "field 'beiBaoRengIsOwner'");
    view = finder.findRequiredView(source, R.id.et_insured_name, "field 'insuredName'");
    target.insuredName = finder.castView(view, R.id.et_insured_name, "field 'insuredName'");
    view = finder.findRequiredView(source, R.id.et_insured_phone_num, "field 'insuredMoble'");
    target.insuredMoble = finder.castView(view, R.id.et_insured_phone_num, "field 'insuredMoble'");
    view = finder.findRequiredView(source, R.id.et_insured_card_num, "field 'insuredCardId'");
    target.insuredCardId = finder.castView(view, R.id.et_insured_card_num, "field 'insuredCardId'");
    view = finder.findRequiredView(source, R.id.bt_send_quote, "field 'confirmBtn' and method 'clickConfirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.bt_send_quote, "field 'confirmBtn'");
    // Same pattern as the order-style view: the view is remembered for releaseViews, and a quick
    // burst of taps yields a single clickConfirmBtn call.
    viewBinding.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickConfirmBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applicant_container, "field 'applicantInfoContainer'");
    target.applicantInfoContainer = finder.castView(view, R.id.ll_applicant_container, "field 'applicantInfoContainer'");
    view = finder.findRequiredView(source, R.id.ll_insure_container, "field 'insuredInfoContainer'");
    target.insuredInfoContainer = finder.castView(view, R.id.ll_insure_container, "field 'insuredInfoContainer'");
    // The caller owns this object and calls unbind when the views are no longer needed.
    return viewBinding;
  }

  /**
   * Overridable hook; the object returned must be the one whose orderStyleView and confirmView
   * bind fills in, since releaseViews calls setOnClickListener on both.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Unbinder that clears the bound fields and click listeners of the target.
   */
  protected static class ViewUnbinder<T extends VerifyInsureInfoActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private T target;

    View orderStyleView;

    View confirmView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of working on an activity whose fields are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are released before target is dropped, because releaseViews needs the target to
      // clear them.
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.address = null;
      target.addressContainer = null;
      target.contactName = null;
      target.contactMobile = null;
      // Only these two views received listeners in bind, so only they are detached here.
      orderStyleView.setOnClickListener(null);
      target.insureOrderType = null;
      target.contactEmail = null;
      target.carOwnerName = null;
      target.carOwnerMobile = null;
      target.carOwnerCardId = null;
      target.touBaoRengIsOwner = null;
      target.applicantName = null;
      target.applicantPhone = null;
      target.applicantCardNum = null;
      target.beiBaoRengIsOwner = null;
      target.insuredName = null;
      target.insuredMoble = null;
      target.insuredCardId = null;
      confirmView.setOnClickListener(null);
      target.confirmBtn = null;
      target.applicantInfoContainer = null;
      target.insuredInfoContainer = null;
    }
  }
}
