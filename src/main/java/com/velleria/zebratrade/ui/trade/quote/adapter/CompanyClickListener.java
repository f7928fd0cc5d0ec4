/*
 * Click listener bound to one holder and one company. A click hands that company and the clicked
 * view to the holder's showCompanyMsg, so each row's listener keeps its own company.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureCompanyList;

final class CompanyClickListener implements View.OnClickListener {

    private final InsureCompanyHolder holder;
    private final InsureCompanyList.InsureCompany company;

    private CompanyClickListener(InsureCompanyHolder holder, InsureCompanyList.InsureCompany company) {
        this.holder = holder;
        this.company = company;
    }

    public static View.OnClickListener create(InsureCompanyHolder holder, InsureCompanyList.InsureCompany company) {
        return new CompanyClickListener(holder, company);
    }

    @Override
    public void onClick(View v) {
        holder.showCompanyMsg(company, v);
    }
}
