/*
 * Screen contract for InsureQuotePresenter. getCompanyId and setCompanyId let the presenter fall
 * back to the selected insurer when a price arrives without one. showLoading and hideLoading
 * bracket order id requests, while the loading-state methods and showBuying bracket price loads.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;

public interface InsureQuoteView extends BaseView2 {
    void setCompanyId(long companyId);

    void showOrderId(GenerateOrderIdResponse longZebraResult);

    void showCompanyPrice(InsureCompanyPrice insureCompanyPrice);

    void showErrorMessage(String errorMessage);

    void showSpecialOrder(GenerateOrderIdResponse longZebraResult);

    void showPriceDetail(InsureCompanyPrice insureCompanyPrice);

    long getCompanyId();

    void showLoading();

    void hideLoading();

    void resetView();

    void showBuying();

    void showLoadingState();

    void hideLoadingState();
}
