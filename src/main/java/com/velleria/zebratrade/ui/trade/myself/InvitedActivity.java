/*
 * Invitation screen fed by two presenters started together in onCreate. UnactivePresenter delivers
 * the summary through showInviteSummary, filling the totals and the friends list.
 * InviteListPresenter delivers names through showInviteList, which rebuilds a column of TextViews.
 * showLoading is raised once in onCreate, and hiding it is left to the hideLoading callback. Both
 * error callbacks toast the message, and onDestroy unsubscribes both presenters.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.invite.InviteDetail;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.ui.trade.myself.adapter.InviteListAdapter;
import com.velleria.zebratrade.ui.trade.myself.center.InviteListPresenter;
import com.velleria.zebratrade.ui.trade.myself.center.InviteListView;
import com.velleria.zebratrade.ui.trade.myself.center.UnactivePresenter;
import com.velleria.zebratrade.ui.trade.myself.center.UnactiveView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我邀请的好友：邀请汇总、好友及其奖励、未激活的好友
 */
public class InvitedActivity extends BaseActivity implements UnactiveView, InviteListView {
    @BindView(R.id.label_money)
    TextView money;
    @BindView(R.id.label_active_money)
    TextView activeMoney;
    @BindView(R.id.label_count)
    TextView count;
    @BindView(R.id.lv_invited)
    ListView invited;
    @BindView(R.id.area_items)
    LinearLayout areaItems;

    private UnactivePresenter summaryPresenter;
    private InviteListPresenter listPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited);
        initToolbar();
        setToolbarTitleWithColor(R.string.me_invited, R.color.custom_title_text);
        // Runs after setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
        summaryPresenter = new UnactivePresenter(this);
        listPresenter = new InviteListPresenter(this);
        showLoading();
        summaryPresenter.loadInviteSummary(this);
        //未激活的好友
        listPresenter.loadInviteList(this, 0);
    }

    @Override
    public void showInviteSummary(InviteSummary summary) {
        money.setText(summary.estimateMoney);
        activeMoney.setText(summary.activatedMoney);
        // With totalCount 5 and registerCount 3 this reads 邀请5人，已注册3人.
        count.setText("邀请" + summary.totalCount + "人，已注册" + summary.registerCount + "人");
        // A null detail list becomes an empty one, so the adapter always receives a list.
        invited.setAdapter(new InviteListAdapter(this, summary.inviteDetails == null
                ? new ArrayList<InviteDetail>() : summary.inviteDetails));
    }

    @Override
    public void showInviteList(Map<String, String> inviteList) {
        // Clears rows from any earlier delivery so repeated calls do not stack. Only the map's
        // keys are shown, in the map's own iteration order, and the values are not used.
        areaItems.removeAllViews();
        for (String name : inviteList.keySet()) {
            TextView item = new TextView(this);
            item.setText(name);
            areaItems.addView(item);
        }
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
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Same toast as showError; the two callbacks come from the two view interfaces.
        ToastHelper.showToast(this, errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are unsubscribed so neither delivers to the destroyed screen.
        summaryPresenter.unsubscribe();
        listPresenter.unsubscribe();
    }
}
