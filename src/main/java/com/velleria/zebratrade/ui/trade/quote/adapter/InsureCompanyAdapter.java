/*
 * List adapter that shows insurance companies for one procId; each getView inflates a fresh row
 * and binds it through a new InsureCompanyHolder. Holders are tracked only by weak reference, so
 * rows the list drops can be collected. Holders report price syncing back through SyncListener.
 * The first synced price triggers a single commission request through the presenter. The presenter
 * answers through CommissionView.showCommissions, which writes each matching commission into every
 * live holder's return sum. setProcId should be called before rows are built, because getView
 * passes procId to every holder.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.MoneyUtil;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.OfferCommssion;
import com.velleria.zebratrade.ui.trade.quote.InsureCompanyListActivity;
import com.velleria.zebratrade.ui.trade.quote.insure.CommissionView;
import com.velleria.zebratrade.ui.trade.quote.insure.InsureCompanyPresenter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InsureCompanyAdapter extends BaseAdapter implements CommissionView, InsureCompanyHolder.SyncListener {

    /**
     * Null until setCompanies receives a non-empty list; getCount and getItem treat null or empty
     * as no rows.
     */
    private List<InsureCompanyList.InsureCompany> companies;
    /**
     * Grows by one entry per getView call; cleared references are skipped in showCommissions, not
     * removed.
     */
    private List<WeakReference<InsureCompanyHolder>> holderRefs = new ArrayList<>();
    private InsureCompanyPresenter presenter;
    private InsureCompanyListActivity activity;
    /**
     * Passed to every holder on bind and used for the commission request; it is 0 until setProcId
     * is called.
     */
    private long procId;

    public InsureCompanyAdapter(InsureCompanyPresenter presenter, InsureCompanyListActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
        setup();
    }

    private void setup() {
    }

    public void setCompanies(List<InsureCompanyList.InsureCompany> data) {
        // A null or empty list is ignored, so the previous list stays; for example, setting an
        // empty list after three companies still leaves getCount at 3.
        if (data != null && data.size() > 0) {
            this.companies = data;
        }
    }

    public void setProcId(long procId) {
        this.procId = procId;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(companies) ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position) {
        return CollectionUtils.isEmpty(companies) ? null : companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        //TODO convertView recycle

        final View view = LayoutInflater.from(activity).inflate(R.layout.insure_company_list_item, parent, false);
        final InsureCompanyList.InsureCompany company = companies.get(position);

        InsureCompanyHolder holder = new InsureCompanyHolder(activity, view);
        // Passing this adapter as the holder's SyncListener is how onPriceSynced later reaches
        // requestOffer.
        holder.bindCompany(procId, company, this);
        // Kept weak so the adapter does not hold old rows alive; showCommissions reaches the
        // holder through this reference.
        this.holderRefs.add(new WeakReference<>(holder));
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public synchronized void onSyncCancel() {
    }

    /**
     * Shared across all companies: once any holder reports a synced price, later syncs for other
     * companies send no request.
     */
    boolean requested = false;
    @Override
    public synchronized void onPriceSynced(long companyId) {
        // commissions are requested only once, on the first synced price
        if (!requested) {
            requested = true;
            // Uses the adapter's procId with the companyId of whichever holder synced first.
            requestOffer(procId, companyId);
        }
    }

    void requestOffer(long procId, long companyId) {
        presenter.loadCommissions(this, procId, companyId);
    }

    @Override
    public synchronized void onSyncStart() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCommissions(List<OfferCommssion> offerCommssions) {
        // Visits every tracked holder, including several created for the same position by repeated
        // getView calls.
        for (WeakReference<InsureCompanyHolder> ref : holderRefs) {
            InsureCompanyHolder holder = ref.get();
            if (holder == null) {
                continue;
            }
            for (OfferCommssion commssion : offerCommssions) {
                // Matches by company id; a commission whose id matches no live holder is dropped.
                // The value is passed as a Long to MoneyUtil.formatCent for display.
                if (holder.company.id == commssion.id) {
                    holder.returnMoneySum.setText(MoneyUtil.formatCent(Long.valueOf(commssion.commission)));
                }
            }
        }
    }

    @Override
    public void showError(int errCode, String errMsg) {

    }
}
