/*
 * Quote screen view contract: shows the insurer list and opens the detail screen for a generated
 * order id.
 */
package com.velleria.zebratrade.ui.trade.quote.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.InsureCompanys;

import java.util.List;

public interface ITradeView extends ILCEView {


    void showInsureCompanyList(List<InsureCompanys.InsureCompany> companys);

    void navToDetailActivity(Long orderId);
}
