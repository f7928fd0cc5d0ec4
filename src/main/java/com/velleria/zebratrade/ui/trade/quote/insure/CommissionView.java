/*
 * Receives the commission list that InsureCompanyPresenter loads for one process and insurer.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.OfferCommssion;

import java.util.List;

public interface CommissionView extends BaseView2 {

    void showCommissions(List<OfferCommssion> offerCommssions);
}
