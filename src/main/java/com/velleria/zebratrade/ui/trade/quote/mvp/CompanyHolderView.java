/*
 * View contract for one insurer row, which shows loading, errors and the fetched price.
 */
package com.velleria.zebratrade.ui.trade.quote.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;

public interface CompanyHolderView extends ILCEView {


    void showPrice(InsureCompanyPrice price);
}
