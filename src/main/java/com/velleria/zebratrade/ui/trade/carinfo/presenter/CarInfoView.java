/*
 * The screen contract that CarInfoPresenter drives: field setters fed from scans, callbacks for
 * submit, renewal dates and scan success, and a quiet loading pair that insure uses when
 * displayLoading is false.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;

public interface CarInfoView extends BaseView2 {

    /**
     * 提交成功
     */
    void onSubmitSuccess(long procId);

    /**
     * 续保信息
     */
    void showInsureDate(InsureDate insureDate);

    void setCarModelNo(String carModelDesc);

    void setVinNo(String vinNo);

    void setEngNo(String engNo);

    void setRegisterDate(String registerDate);

    /**
     * 扫描成功
     */
    void onScanSuccess();

    void showLoadingQuiet();

    void hideLoadingQuiet();
}
