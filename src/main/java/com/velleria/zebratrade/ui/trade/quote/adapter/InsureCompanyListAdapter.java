/*
 * Builds one row per insurance company in the quote list: logo, name, price or commission, and a
 * way to choose the company. getView inflates a new row every time, records the parent's context
 * and calls bindViewHolder. bindViewHolder picks a layout by supportMode. Mode 1 shows a price,
 * asking the presenter to fetch one by sign when the price is 0. Other modes show a maximum
 * commission percentage with a quote button. Every choice path logs an analytics event and asks
 * the presenter to generate an order for the stored procId and the company id. The eye state is
 * read by casting mContext to GetQuoteActivity, so the adapter only works inside that activity.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.MoneyUtil;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.InsureCompanys.InsureCompany;
import com.velleria.zebratrade.ui.trade.quote.GetQuoteActivity;
import com.velleria.zebratrade.ui.trade.quote.mvp.QuotePresenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InsureCompanyListAdapter extends BaseAdapter {

    /**
     * Stays null until setData receives a non-empty list.
     */
    private List<InsureCompany> companies;
    private QuotePresenter quotePresenter;
    private long procId;
    /**
     * Set from the parent in each getView; bindViewHolder relies on it for the cast and for Glide.
     */
    private Context mContext;

    public InsureCompanyListAdapter(QuotePresenter quotePresenter) {
        this.quotePresenter = quotePresenter;
    }

    public void setData(List<InsureCompany> list){
        // A null or empty list is ignored, so the previous companies, and their count, remain.
        if (null != list && 0 < list.size()) {
            this.companies = list;
        }
    }

    public void setProcId(long procId) {
        this.procId = procId;
    }

    /**
     * Requires mContext to be set first, which getView does before calling this.
     */
    public void bindViewHolder(InsureCompanyHolder h, int position) {

        // True for any non-null holder, so only a null holder skips binding.
        if (InsureCompanyHolder.class.isInstance(h)) {
            final InsureCompany company = companies.get(position);
            InsureCompanyHolder itemHolder = (InsureCompanyHolder) h;
            boolean isEyesOpen = ((GetQuoteActivity) mContext).isEyesOpen;
            // Clears the icon before Glide loads this company's logo into it.
            itemHolder.companyIcon.setImageDrawable(null);
            Glide.with(mContext.getApplicationContext()).load(company.logo).into(itemHolder.companyIcon);
            itemHolder.companyName.setText(company.companyName);
            if (isEyesOpen) {
                itemHolder.returnMoney.setVisibility(View.VISIBLE);
            } else {
                itemHolder.returnMoney.setVisibility(View.INVISIBLE);
            }
            // Only a renewal value of 1 shows this marker; since rows are freshly inflated, it
            // needs no reset otherwise.
            if (company.renewal == 1) {
                itemHolder.ivXubao.setVisibility(View.VISIBLE);
            }
            if (company.supportMode == 1) {
                // In mode 1 the whole row chooses the company.
                itemHolder.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new ConcurrentHashMap<>();
                        map.put("companyId", "" + company.id);
                        UmengAnalytics.onEvent(mContext, "company_click_choose", map);
                        quotePresenter.generateOrderId(procId, company.id);
                    }
                });
                // A price of 0 means it is not yet known; the holder is handed to the presenter so
                // it can fill the row, and with an empty sign the row stays unfilled.
                if (0 == company.price) {
                    if (!TextUtils.isEmpty(company.sign)) {
                        quotePresenter.getCompanyPriceBySign(itemHolder, company.sign);
                    }
                } else {
                    itemHolder.showMoney.setText(MoneyUtil.convert2Money(company.price));
                    // Here the return money row follows the eye state chosen just above.
                    itemHolder.returnMoney.setVisibility(isEyesOpen ? View.VISIBLE : View.INVISIBLE);
                    itemHolder.returnMoneySum.setText(MoneyUtil.convert2Money(company.commission));
                    // Both spinners are hidden because the price is already known.
                    itemHolder.loadProgressLeft.setVisibility(View.GONE);
                    itemHolder.loadProgressRight.setVisibility(View.GONE);
                    itemHolder.showInsureMoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> map = new ConcurrentHashMap<>();
                            map.put("companyId", "" + company.id);
                            UmengAnalytics.onEvent(mContext, "company_click_choose", map);
                            quotePresenter.generateOrderId(procId, company.id);
                        }
                    });
                }
                // The price area shows in both price branches of mode 1.
                itemHolder.showInsureMoney.setVisibility(View.VISIBLE);
            } else {
                // Outside mode 1, the return row shows whatever the eye state is.
                itemHolder.returnMoney.setVisibility(View.VISIBLE);
                itemHolder.ivReturnPic.setImageResource(R.drawable.return_maney);
                itemHolder.toQuote.setVisibility(View.VISIBLE);
                String strCommission;
                // commission is stored in tenths of a percent
                if(company.commission%10>0){
                    // With an integer commission, 125 has remainder 5 and gives "12.5%", while 120
                    // takes the integer division and gives "12%" rather than "12.0%".
                    strCommission = company.commission/10.0+"%";
                }else{
                    strCommission = company.commission/10+"%";
                }
                // The percentage is prefixed with 最高, meaning "up to".
                itemHolder.returnMoneySum.setText("最高"+ strCommission);
                itemHolder.loadProgressLeft.setVisibility(View.GONE);
                itemHolder.loadProgressRight.setVisibility(View.GONE);
                // The quote button makes the same choice call as a mode-1 row.
                itemHolder.toQuote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new ConcurrentHashMap<>();
                        map.put("companyId", "" + company.id);
                        UmengAnalytics.onEvent(mContext, "company_click_choose", map);
                        quotePresenter.generateOrderId(procId, company.id);
                    }
                });
            }
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return CollectionUtils.isEmpty(companies) ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position) {
        return CollectionUtils.isEmpty(companies) ? null : companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        // convertView is never reused, so each bind starts from the layout's defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.insure_company_list_item, parent, false);
        InsureCompanyHolder vh = new InsureCompanyHolder(view);
        bindViewHolder(vh, position);
        view.setTag(vh);
        return view;
    }
}
