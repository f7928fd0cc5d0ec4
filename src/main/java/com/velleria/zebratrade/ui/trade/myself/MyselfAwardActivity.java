/*
 * Reward balance screen. onCreate asks MoneyRecordPresenter for records, and showMoneyRecord
 * stores the balance, shows it through MoneyUtil.formatCent and lists the detail records. The
 * balance goes to both withdraw screens. The Alipay one runs for a result under request 1, and a
 * RESULT_OK return reloads the records.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.ui.drawcash.DrawCash2BankActivity;
import com.velleria.zebratrade.ui.trade.myself.adapter.AwardRecordAdapter;
import com.velleria.zebratrade.ui.trade.myself.center.MoneyRecordPresenter;
import com.velleria.zebratrade.ui.trade.myself.center.MoneyRecordView;

import java.util.ArrayList;

/**
 * 我的奖励：余额、收支记录、提现到支付宝或银行卡
 */
public class MyselfAwardActivity extends BaseActivity implements MoneyRecordView {
    @BindView(R.id.label_money)
    TextView money;
    @BindView(R.id.btn_draw_alipay)
    Button drawAlipay;
    @BindView(R.id.btn_draw_bank)
    Button drawBank;
    @BindView(R.id.lv_award_records)
    ListView records;

    private MoneyRecordPresenter presenter;
    /**
     * Balance from the latest showMoneyRecord, in the unit formatCent takes. It stays 0 until the
     * first load returns, so an early withdraw tap passes 0.
     */
    private long balance;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyselfAwardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_award);
        initToolbar();
        setToolbarTitleWithColor(R.string.me_award, R.color.custom_title_text);
        // Bound after setContentView, which the lookups need.
        ButterKnife.bind(this);
        presenter = new MoneyRecordPresenter(this);
        loadRecords();
    }

    private void loadRecords() {
        presenter.loadMoneyRecords(0, 0, 1);
    }

    @OnClick(R.id.btn_draw_alipay)
    void drawToAlipay() {
        Intent intent = new Intent(this, DrawMoneyActivity.class);
        // leftMoney carries the current balance to DrawMoneyActivity.
        intent.putExtra("leftMoney", balance);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.btn_draw_bank)
    void drawToBank() {
        // The bank screen is started without a result, so returning from it does not reload the
        // balance.
        DrawCash2BankActivity.start(this, balance);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1, the Alipay withdrawal, triggers a reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadRecords();//提现成功后刷新余额
        }
    }

    @Override
    public void showMoneyRecord(MoneyBean resultBean) {
        balance = resultBean.balance;
        money.setText(MoneyUtil.formatCent(balance));
        // A null detail list becomes an empty one, so the adapter always receives a list.
        records.setAdapter(new AwardRecordAdapter(this, resultBean.moneyDetails == null
                ? new ArrayList<MoneyBean.MoneyDetail>() : resultBean.moneyDetails));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        ToastHelper.showToast(this, errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter delivering records to the destroyed screen.
        presenter.unsubscribe();
    }
}
