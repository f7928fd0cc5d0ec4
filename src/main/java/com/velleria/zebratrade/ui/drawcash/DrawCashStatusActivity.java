/*
 * Screen shown after a withdrawal succeeds. Its single button opens MyselfAwardActivity and
 * finishes this screen, so Back from there does not return here.
 */
package com.velleria.zebratrade.ui.drawcash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.ui.trade.myself.MyselfAwardActivity;

/**
 * 提现中
 */
public class DrawCashStatusActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_cash_status);
        initToolbar();
        setToolbarTitleWithColor(R.string.draw_money, R.color.custom_title_text);
        // Runs after setContentView, so the button it looks up already exists.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_check_list)
    public void clickCheckListBtn() {
        MyselfAwardActivity.launch(this);
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DrawCashStatusActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
