/*
 * Screen listing the insurance companies that quoted for one process. An eye toggle hides or shows
 * the money hints, and a share button shares a screenshot of the list. onCreate reads procId from
 * the Intent, and InsureCompanyPresenter loads the companies and checks team membership. The
 * presenter answers through showCompanies, showTeamHint and the loading and error callbacks. The
 * eye state in eyesOpen is applied to moneyHintView here and is posted through EventDispatcher to
 * other listeners.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventDispatcher;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastHelper;
import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.share.ShareBean;
import com.velleria.zebratrade.share.ShareDialog;
import com.velleria.zebratrade.share.ShareOption;
import com.velleria.zebratrade.ui.policy.dataupload.media.BitmapUtils;
import com.velleria.zebratrade.ui.team.MyTeamActivity;
import com.velleria.zebratrade.ui.trade.quote.adapter.InsureCompanyAdapter;
import com.velleria.zebratrade.ui.trade.quote.insure.InsureCompanyListView;
import com.velleria.zebratrade.ui.trade.quote.insure.InsureCompanyPresenter;
import com.velleria.zebratrade.ui.widget.RefreshLayout;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class InsureCompanyListActivity extends BaseActivity implements InsureCompanyListView{

    @BindView(R.id.tv_insure_company_sum)
    TextView quoteCompanySum;                         //保险公司总数
    @BindView(R.id.iv_eyes)
    ImageView eyes;                                   //猫猫眼
    @BindView(R.id.rv_show_quote_company)
    StretchedListView mStretchedListView;                        //保险公告报价列表
    @BindView(R.id.rl_quote_company_sum)
    RelativeLayout quoteCompanySize;                         //保险公司总数条
    @BindView(R.id.tips_join_team)
    TextView tips_join_team;
    RefreshLayout refreshLayout;                                                //下拉加载控件
    private InsureCompanyPresenter presenter;
    public InsureCompanyAdapter companyAdapter;                       //保险报价列表adapter

    /**
     * clickEyesUpdateStatus flips this value, and shareQuoteImage reads it to decide what to leave
     * out of the captured image.
     */
    public boolean eyesOpen = true;                             //默认展开
    private long procId;
    TextView moneyHintView;                                    //底部title

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_quote);
        ButterKnife.bind(this);

        initToolbar();
        setToolbarTitleWithColor(R.string.get_quote, R.color.custom_title_text);
        setRightButton(getString(R.string.iconfont_share), v -> onShareClicked(v));

        presenter = new InsureCompanyPresenter(this);
        if(companyAdapter == null){
            companyAdapter = new InsureCompanyAdapter(presenter,this);
        }

        // procId comes from the extra that start puts in the Intent, and a missing key reads as 0.
        // A value of 0 or less skips the quote load and leaves the adapter's procId unset, but the
        // team check still runs. Example: start(context, 0) shows no companies.
        Bundle bundle = getIntent().getExtras();
        procId = bundle.getLong("procId");
        if(procId > 0) {
            // 加载报价数据
            loadQuote(procId);
            companyAdapter.setProcId(procId);
        }

        //检测小队
        presenter.checkTeam();
    }

    void onShareClicked(View v) {
        trackAndShare();
    }

    //加载报价
    private void loadQuote(Long procId){
        presenter.loadCompanies(procId);
    }

    @Override          //保险报价
    public void showCompanies(List<InsureCompanyList.InsureCompany> insureCompanies) {

        quoteCompanySize.setVisibility(View.VISIBLE);
        quoteCompanySum.setText(String.format(getString(R.string.total_company_offer),insureCompanies.size()));
        companyAdapter.setCompanies(insureCompanies);
        mStretchedListView.setAdapter(companyAdapter);
        // The tips layout is inflated against the list to get matching layout parameters, then
        // added to it separately. moneyHintView is looked up afterwards, so it is the first
        // tv_money_hint found among the list's views.
        View v = getLayoutInflater().inflate(R.layout.layout_insure_company_offer_tips, mStretchedListView, false);
        mStretchedListView.addView(v);
        // moneyHintView stays null until the first load completes. Sharing before that would
        // throw.
        moneyHintView = (TextView)mStretchedListView.findViewById(R.id.tv_money_hint);
    }

    @Override          //显示加入小队提示
    public void showTeamHint() {
        tips_join_team.setVisibility(View.VISIBLE);
        tips_join_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTeamActivity.start((Context) InsureCompanyListActivity.this);

            }
        });
    }

    /**
     * 释放内存
     */
    @Override
    protected void onDestroy() {
        // release runs while the presenter and the activity are still intact, before the
        // references are dropped and before super.onDestroy.
        presenter.release();
        presenter = null;
        companyAdapter = null;
        super.onDestroy();
    }

    /**
     * 猫猫眼点击事件
     */
    @OnClick(R.id.iv_eyes)
    public void clickEyesUpdateStatus() {
        UmengAnalytics.onEvent(this,"company_click_hide");
        // The new state drives the eye icon, then the money hint, then an event carrying the new
        // boolean. INVISIBLE keeps the hint's space in the layout.
        eyesOpen = !eyesOpen;
        eyes.setImageResource(eyesOpen? R.drawable.eye_open:R.drawable.eye_close);
        if (moneyHintView != null) {
            moneyHintView.setVisibility(eyesOpen? View.VISIBLE : View.INVISIBLE);
        }

        //eventbus 数据同步
        EventDispatcher.getInstance().post("EVENTKEY_EYE_REVERSE",eyesOpen);
    }

    /**
     * 分享和Umeng
     */
    private void trackAndShare() {
        UmengAnalytics.onEvent(this,"company_click_share");
        shareQuoteImage();
    }

    /**
     * 分享图片
     */
    private void shareQuoteImage() {
        // The eye icon, and the money hint when the eyes are closed, are hidden before
        // captureListWithTitle so they stay out of the image. dialog.show does not wait for the
        // dialog to close, so they are restored right after the capture.
        eyes.setVisibility(View.GONE);
        if (!eyesOpen)
            moneyHintView.setVisibility(View.GONE);
        // Content and title stay null, so the share carries only the captured image with the basic
        // share options.
        String shareContent = null;
        String shareTitle = null;
        Bitmap bitmap = BitmapUtils.captureListWithTitle(quoteCompanySize,mStretchedListView);
        UMImage shareImage = new UMImage(this, bitmap);
        ShareOption shareOption = ShareOption.basicOption();
        ShareBean shareBean = ShareBean.create(shareContent, null, shareImage, shareTitle, null, shareOption);
        ShareDialog dialog = new ShareDialog(this, shareBean, null, null);
        dialog.show();
        eyes.setVisibility(View.VISIBLE);
        if (eyesOpen)
            moneyHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String message) {
        // refreshLayout may be null, so it is told to stop refreshing only when set. The message
        // always goes to a toast, and code is not used.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastHelper.showToast(this, message);
    }

    /**
     * procId must be positive for quotes to load on the new screen.
     */
    public static void start(Context context, long procId) {
        Intent intent = new Intent(context,InsureCompanyListActivity.class);
        intent.putExtra("procId",procId);
        context.startActivity(intent);
    }

}
