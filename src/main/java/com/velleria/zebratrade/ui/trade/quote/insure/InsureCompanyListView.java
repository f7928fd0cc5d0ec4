/*
 * Screen contract for InsureCompanyPresenter: receives the insurer list and is told to show a hint
 * when the user has no team.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.InsureCompanyList;

import java.util.List;

public interface InsureCompanyListView extends BaseView2 {
    public void showCompanies(List<InsureCompanyList.InsureCompany> companys);

    void showTeamHint();
}
