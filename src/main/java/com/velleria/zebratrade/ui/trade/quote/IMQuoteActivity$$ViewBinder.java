/*
 * Binds each view field of an IMQuoteActivity to its layout view, and later clears those fields.
 * bind looks up every required view by resource id through the Finder. It casts each view to the
 * field's declared type, stores it on the target, and returns a ViewUnbinder that holds that
 * target. Calling unbind on the returned object nulls the same set of fields and drops the target
 * reference, so it can succeed only once per bind. The fields assigned in bind and the fields
 * nulled in clearFields must stay in step with the @BindView fields on the activity: a field bound
 * but not cleared keeps holding its view after unbinding.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class IMQuoteActivity$$ViewBinder<T extends IMQuoteActivity> implements ViewBinder<T> {
  /**
   * Assigns each field in the order the activity declares them. findRequiredView is the strict
   * ButterKnife lookup, so a layout missing any one of these ids makes the bind fail at that field
   * rather than leaving it null. The quoted "field '...'" text is only the description used in
   * that failure message. The unbinder is created first and already holds the target when it is
   * returned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // One scratch variable is reused for every lookup; each pair of lines overwrites it with the
    // next id's view before casting.
    View view;
    view = finder.findRequiredView(source, R.id.label_insure_city, "field 'insureCity'");
    // castView converts to the type inferred from the assignment, here TextView for insureCity.
    // The id and description are passed again so a type mismatch is reported against this same
    // field.
    target.insureCity = finder.castView(view, R.id.label_insure_city, "field 'insureCity'");
    view = finder.findRequiredView(source, R.id.label_car_owner, "field 'carOwner'");
    target.carOwner = finder.castView(view, R.id.label_car_owner, "field 'carOwner'");
    view = finder.findRequiredView(source, R.id.label_id_card, "field 'idCard'");
    target.idCard = finder.castView(view, R.id.label_id_card, "field 'idCard'");
    view = finder.findRequiredView(source, R.id.area_license_photo, "field 'areaLicensePhoto'");
    target.areaLicensePhoto = finder.castView(view, R.id.area_license_photo, "field 'areaLicensePhoto'");
    view = finder.findRequiredView(source, R.id.img_license_photo, "field 'licensePhoto'");
    target.licensePhoto = finder.castView(view, R.id.img_license_photo, "field 'licensePhoto'");
    view = finder.findRequiredView(source, R.id.label_car_no, "field 'carNo'");
    target.carNo = finder.castView(view, R.id.label_car_no, "field 'carNo'");
    view = finder.findRequiredView(source, R.id.label_car_model_no, "field 'carModelNo'");
    target.carModelNo = finder.castView(view, R.id.label_car_model_no, "field 'carModelNo'");
    view = finder.findRequiredView(source, R.id.label_car_model_info, "field 'carModelInfo'");
    target.carModelInfo = finder.castView(view, R.id.label_car_model_info, "field 'carModelInfo'");
    view = finder.findRequiredView(source, R.id.label_car_vin_no, "field 'carVinNo'");
    target.carVinNo = finder.castView(view, R.id.label_car_vin_no, "field 'carVinNo'");
    view = finder.findRequiredView(source, R.id.label_car_engin_no, "field 'carEnginNo'");
    target.carEnginNo = finder.castView(view, R.id.label_car_engin_no, "field 'carEnginNo'");
    view = finder.findRequiredView(source, R.id.label_car_time, "field 'carTimeLabel'");
    target.carTimeLabel = finder.castView(view, R.id.label_car_time, "field 'carTimeLabel'");
    view = finder.findRequiredView(source, R.id.label_car_register_time, "field 'carTime'");
    target.carTime = finder.castView(view, R.id.label_car_register_time, "field 'carTime'");
    view = finder.findRequiredView(source, R.id.area_jqx_time, "field 'areaJQXTime'");
    target.areaJQXTime = finder.castView(view, R.id.area_jqx_time, "field 'areaJQXTime'");
    view = finder.findRequiredView(source, R.id.label_compulsory_time, "field 'compulsoryTime'");
    target.compulsoryTime = finder.castView(view, R.id.label_compulsory_time, "field 'compulsoryTime'");
    view = finder.findRequiredView(source, R.id.display_divide_effect_time, "field 'timeDivider'");
    // timeDivider is declared as a plain View, so the found view is stored as it is, with no cast
    // step.
    target.timeDivider = view;
    view = finder.findRequiredView(source, R.id.area_syx_time, "field 'areaSYXTime'");
    target.areaSYXTime = finder.castView(view, R.id.area_syx_time, "field 'areaSYXTime'");
    view = finder.findRequiredView(source, R.id.label_commercial_time, "field 'comercialTime'");
    target.comercialTime = finder.castView(view, R.id.label_commercial_time, "field 'comercialTime'");
    view = finder.findRequiredView(source, R.id.btn_edit_effect_time, "field 'editTimeBtn'");
    target.editTimeBtn = finder.castView(view, R.id.btn_edit_effect_time, "field 'editTimeBtn'");
    view = finder.findRequiredView(source, R.id.btn_edit_quote_price, "field 'editQuotePriceBtn'");
    target.editQuotePriceBtn = finder.castView(view, R.id.btn_edit_quote_price, "field 'editQuotePriceBtn'");
    view = finder.findRequiredView(source, R.id.area_jqx_price, "field 'areaJQXPrice'");
    target.areaJQXPrice = finder.castView(view, R.id.area_jqx_price, "field 'areaJQXPrice'");
    view = finder.findRequiredView(source, R.id.area_jqx_items, "field 'areaJQXItems'");
    target.areaJQXItems = finder.castView(view, R.id.area_jqx_items, "field 'areaJQXItems'");
    view = finder.findRequiredView(source, R.id.area_syx_price, "field 'areaSYXPrice'");
    target.areaSYXPrice = finder.castView(view, R.id.area_syx_price, "field 'areaSYXPrice'");
    view = finder.findRequiredView(source, R.id.area_syx_items, "field 'areaSYXItems'");
    target.areaSYXItems = finder.castView(view, R.id.area_syx_items, "field 'areaSYXItems'");
    view = finder.findRequiredView(source, R.id.input_total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.input_total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.label_promotion_total_money, "field 'promotionMoney'");
    target.promotionMoney = finder.castView(view, R.id.label_promotion_total_money, "field 'promotionMoney'");
    view = finder.findRequiredView(source, R.id.label_insure_person_title, "field 'insurePersonTitle'");
    target.insurePersonTitle = finder.castView(view, R.id.label_insure_person_title, "field 'insurePersonTitle'");
    view = finder.findRequiredView(source, R.id.area_insure_person, "field 'areaInsurePerson'");
    target.areaInsurePerson = finder.castView(view, R.id.area_insure_person, "field 'areaInsurePerson'");
    view = finder.findRequiredView(source, R.id.label_insure_person_name, "field 'insurePersonName'");
    target.insurePersonName = finder.castView(view, R.id.label_insure_person_name, "field 'insurePersonName'");
    view = finder.findRequiredView(source, R.id.label_insure_person_phone, "field 'insurePersonPhone'");
    target.insurePersonPhone = finder.castView(view, R.id.label_insure_person_phone, "field 'insurePersonPhone'");
    view = finder.findRequiredView(source, R.id.label_insure_person_id_card, "field 'insurePersonIDCard'");
    target.insurePersonIDCard = finder.castView(view, R.id.label_insure_person_id_card, "field 'insurePersonIDCard'");
    view = finder.findRequiredView(source, R.id.label_insured_person_title, "field 'insuredPersonTitle'");
    target.insuredPersonTitle = finder.castView(view, R.id.label_insured_person_title, "field 'insuredPersonTitle'");
    view = finder.findRequiredView(source, R.id.area_insured_person, "field 'areaInsuredPerson'");
    target.areaInsuredPerson = finder.castView(view, R.id.area_insured_person, "field 'areaInsuredPerson'");
    view = finder.findRequiredView(source, R.id.label_insured_person_name, "field 'insuredPersonName'");
    target.insuredPersonName = finder.castView(view, R.id.label_insured_person_name, "field 'insuredPersonName'");
    view = finder.findRequiredView(source, R.id.label_insured_person_phone, "field 'insuredPersonPhone'");
    target.insuredPersonPhone = finder.castView(view, R.id.label_insured_person_phone, "field 'insuredPersonPhone'");
    view = finder.findRequiredView(source, R.id.label_insured_person_id_card, "field 'insuredPersonIDCard'");
    target.insuredPersonIDCard = finder.castView(view, R.id.label_insured_person_id_card, "field 'insuredPersonIDCard'");
    view = finder.findRequiredView(source, R.id.label_consignee, "field 'consignee'");
    target.consignee = finder.castView(view, R.id.label_consignee, "field 'consignee'");
    view = finder.findRequiredView(source, R.id.label_consignee_phone, "field 'consigneePhone'");
    target.consigneePhone = finder.castView(view, R.id.label_consignee_phone, "field 'consigneePhone'");
    view = finder.findRequiredView(source, R.id.label_insure_company, "field 'insureCompany'");
    target.insureCompany = finder.castView(view, R.id.label_insure_company, "field 'insureCompany'");
    view = finder.findRequiredView(source, R.id.label_send_address, "field 'sendAddress'");
    target.sendAddress = finder.castView(view, R.id.label_send_address, "field 'sendAddress'");
    view = finder.findRequiredView(source, R.id.input_payed_times, "field 'payedTimes'");
    target.payedTimes = finder.castView(view, R.id.input_payed_times, "field 'payedTimes'");
    view = finder.findRequiredView(source, R.id.input_continue_insure, "field 'continueInsure'");
    target.continueInsure = finder.castView(view, R.id.input_continue_insure, "field 'continueInsure'");
    view = finder.findRequiredView(source, R.id.btn_send_quote, "field 'sendQuoteBtn'");
    target.sendQuoteBtn = finder.castView(view, R.id.btn_send_quote, "field 'sendQuoteBtn'");
    // Returned so the bound fields can later be nulled through unbind; bind itself never tears
    // anything down.
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own ViewUnbinder subclass that clears
   * additional fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target between bind and unbind. A null target is the marker that the bindings are
   * already cleared.
   */
  protected static class ViewUnbinder<T extends IMQuoteActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind finds target null and throws instead of doing nothing: bind, unbind,
      // unbind fails on the second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, because clearFields needs the target
      // passed in.
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the 42 fields that bind assigned, timeDivider included. A subclass can
     * override this and clear more after calling super.
     */
    protected void clearFields(T target) {
      target.insureCity = null;
      target.carOwner = null;
      target.idCard = null;
      target.areaLicensePhoto = null;
      target.licensePhoto = null;
      target.carNo = null;
      target.carModelNo = null;
      target.carModelInfo = null;
      target.carVinNo = null;
      target.carEnginNo = null;
      target.carTimeLabel = null;
      target.carTime = null;
      target.areaJQXTime = null;
      target.compulsoryTime = null;
      target.timeDivider = null;
      target.areaSYXTime = null;
      target.comercialTime = null;
      target.editTimeBtn = null;
      target.editQuotePriceBtn = null;
      target.areaJQXPrice = null;
      target.areaJQXItems = null;
      target.areaSYXPrice = null;
      target.areaSYXItems = null;
      target.totalMoney = null;
      target.promotionMoney = null;
      target.insurePersonTitle = null;
      target.areaInsurePerson = null;
      target.insurePersonName = null;
      target.insurePersonPhone = null;
      target.insurePersonIDCard = null;
      target.insuredPersonTitle = null;
      target.areaInsuredPerson = null;
      target.insuredPersonName = null;
      target.insuredPersonPhone = null;
      target.insuredPersonIDCard = null;
      target.consignee = null;
      target.consigneePhone = null;
      target.insureCompany = null;
      target.sendAddress = null;
      target.payedTimes = null;
      target.continueInsure = null;
      target.sendQuoteBtn = null;
    }
  }
}
