/*
 * Shows the insurance companies quoting for a process id taken from the launching intent. It lets
 * the user hide commission amounts with an eye toggle and share an image of the list. onCreate
 * binds views, creates the presenter and an adapter sharing it, then asks the presenter for the
 * company list when the id is positive. The presenter answers through the ITradeView callbacks,
 * which fill the list, show or hide loading, show errors and open an order's detail screen. The
 * eye state lives in the public isEyesOpen field, which the adapter reads on each row bind and
 * which is also posted on the RxBus when toggled.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.rxbus.RxBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastUtils;
import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.InsureCompanys;
import com.velleria.zebratrade.thirdpart.umeng.ShareBoardDialog;
import com.velleria.zebratrade.thirdpart.umeng.ShareOption;
import com.velleria.zebratrade.thirdpart.umeng.UmengShareBean;
import com.velleria.zebratrade.ui.policy.dataupload.utils.BitmapUtils;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.quote.adapter.InsureCompanyListAdapter;
import com.velleria.zebratrade.ui.trade.quote.mvp.ITradeView;
import com.velleria.zebratrade.ui.trade.quote.mvp.QuotePresenter;
import com.velleria.zebratrade.ui.widget.RefreshLayout;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class GetQuoteActivity extends BaseActivity implements ITradeView {

    private QuotePresenter quotePresenter;
    @Bind(R.id.tv_insure_company_sum)
    TextView quoteCompanySum;
    @Bind(R.id.iv_eyes)
    ImageView eyes;
    @Bind(R.id.rv_show_quote_company)
    StretchedListView mStretchedListView;
    /**
     * Created once in onCreate with the presenter, so row clicks reach the same presenter as the
     * screen.
     */
    public InsureCompanyListAdapter adapter;
    RefreshLayout refreshCompany;
    private long procId;

    @Bind(R.id.tv_money_hint)
    TextView tvMoneyHint;

    /**
     * Starts open, so amounts are visible until the user taps the eye icon.
     */
    public boolean isEyesOpen = true;
    @Bind(R.id.rl_quote_company_sum)
    RelativeLayout quoteCompanySize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_quote);
        ButterKnife.bind(this);
        initToolbar();
        customToolbar(R.string.get_quote, R.color.custom_title_text);
        customToolBarRightBtn(getString(R.string.iconfont_share), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRightShareBtn();
            }
        });
        quotePresenter = new QuotePresenter(this);
        if (null == adapter) {
            adapter = new InsureCompanyListAdapter(quotePresenter);
        }
        // navTo always puts this extra, and Bundle.getLong returns 0 for a missing key, which
        // skips loading below.
        procId = getIntent().getExtras().getLong("procId");
        // Only a positive id loads companies and gives the adapter the id it later passes when
        // generating an order.
        if (0 < procId) {
            loadData(procId);
            adapter.setProcId(procId);
        }
    }

    private void loadData(Long procId) {
        quotePresenter.getInsureCompanyList(procId);
    }

    @Override
    public void showInsureCompanyList(List<InsureCompanys.InsureCompany> insureCompanys) {
        quoteCompanySize.setVisibility(View.VISIBLE);
        // For a list of 3 companies, the number 3 is formatted into the total-offer string.
        quoteCompanySum.setText(String.format(getString(R.string.total_company_offer), insureCompanys.size()));
        adapter.setData(insureCompanys);
        // The adapter is re-set on every result, so the list rebuilds its rows from the new data.
        mStretchedListView.setAdapter(adapter);
    }

    @Override
    public void navToDetailActivity(Long orderId) {
        InsureOrderDetailActivity.navTo(this, orderId);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the presenter destroyed before the base class tears down the
        // activity.
        ButterKnife.unbind(this);
        quotePresenter.onDestroy();
        quotePresenter = null;
        adapter = null;
        super.onDestroy();
    }

    @OnClick(R.id.iv_eyes)
    public void clickEyesUpdateStatus() {
        UmengAnalytics.onEvent(this, "company_click_hide");
        // Flips the state, updates the icon and hint, then posts the new value under the
        // eye-reverse key for any RxBus listeners.
        isEyesOpen = !isEyesOpen;
        eyes.setImageResource(isEyesOpen ? R.drawable.eye_open : R.drawable.eye_close);
        tvMoneyHint.setVisibility(isEyesOpen ? View.VISIBLE : View.INVISIBLE);
        RxBus.getDefault().postEvent("EVENTKEY_EYE_REVERSE", isEyesOpen);
    }

    private void clickRightShareBtn() {
        UmengAnalytics.onEvent(this, "company_click_share");
        share();
    }

    private void share() {
        // The eye icon, and the hint when eyes are closed, are removed so they are absent from the
        // captured image.
        eyes.setVisibility(View.GONE);
        if (!isEyesOpen) {
            tvMoneyHint.setVisibility(View.GONE);
        }
        // The bitmap is captured synchronously here, so restoring the views after the dialog opens
        // does not affect the image.
        Bitmap bmp = BitmapUtils.getShareImage(quoteCompanySize, mStretchedListView);
        ShareOption shareOption = ShareOption.createOuter();
        UmengShareBean shareBean = UmengShareBean.create(null, null, new UMImage(this, bmp), null, shareOption);
        ShareBoardDialog shareDialog = new ShareBoardDialog(this, shareBean, null, null);
        shareDialog.show();
        eyes.setVisibility(View.VISIBLE);
        // The hint comes back only when eyes are open.
        if (isEyesOpen) {
            tvMoneyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissProgressDialog(this);

    }

    @Override
    public void showError(int code, String msg) {
        // Stops any running refresh indicator before showing the error text.
        if (refreshCompany != null) {
            refreshCompany.setRefreshing(false);
        }
        ToastUtils.show(GetQuoteActivity.this, msg);
    }

    /**
     * Starts this screen with the process id that onCreate reads back.
     */
    public static void navTo(Context context, long procId) {
        Intent intent = new Intent(context, GetQuoteActivity.class);
        intent.putExtra("procId", procId);
        context.startActivity(intent);
    }
}
