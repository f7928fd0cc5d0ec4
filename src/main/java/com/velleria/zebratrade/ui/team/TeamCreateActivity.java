/*
 * Hosts the two-step team creation flow, keeping the current step in firstStep and swapping the
 * step fragments into R.id.container. The TeamInfoPresenter started in onCreate works with this
 * activity as its TeamInfoView: showTeamInfo shows step one, showSecondStep moves to step two, and
 * submitTeamInfo hands the edited TeamInfo to the presenter, whose showUpdateSuccess closes this
 * screen. The same teamInfo reference is passed between the steps, so going back from step two
 * shows step one with the edits kept. A back press always opens a confirmation dialog first.
 */
package com.velleria.zebratrade.ui.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.ui.team.presenter.TeamInfoPresenter;
import com.velleria.zebratrade.ui.team.presenter.TeamInfoView;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

/**
 * 建团界面
 */

public class TeamCreateActivity extends BaseActivity implements TeamInfoView {

    @BindView(R.id.icon_step_1)
    IconfontTextView icon_step_1;
    @BindView(R.id.icon_step_2)
    IconfontTextView icon_step_2;
    @BindView(R.id.layout_step_1)
    View layout_step_1;
    @BindView(R.id.layout_step_2)
    View layout_step_2;

    TeamInfoPresenter presenter;
    TeamInfo teamInfo;
    TeamInfo originalTeamInfo;

    // 当前在第一步
    boolean firstStep = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        initToolbar();
        setToolbarTitleWithColor(R.string.create_team, R.color.basicinfoItemTextColor);

        // Binding comes after setContentView, because the views are looked up in that layout, and
        // before the presenter starts, so the step views exist before any TeamInfoView callback
        // such as showTeamInfo uses them.
        ButterKnife.bind(this);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new TeamInfoPresenter(this);
        presenter.start();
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
    public void showTeamInfo(final TeamInfo teamInfo) {
        // Resets the screen to step one; this runs both as a TeamInfoView callback and from the
        // back dialog, which passes in the edited teamInfo.
        setStep1Highlight(true);

        firstStep = true;
        originalTeamInfo = teamInfo;
        this.teamInfo = teamInfo;
        Fragment fragment = TeamCreateFirstFragment.newInstance(teamInfo);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void showUpdateSuccess() {
        ToastHelper.showToast(this, "建团申请提交成功，请静待审核");
        // Finishing before MyTeamActivity starts means a back press from that screen does not
        // return to this form.
        finish();
        MyTeamActivity.start((Context) this);
        MyTeamActivity.requestRefresh();
    }

    public void setStep1Highlight(boolean isHighLight) {
        highlightStep(layout_step_1, icon_step_1, isHighLight);
    }

    public void setStep2Highlight(boolean isHighLight) {
        highlightStep(layout_step_2, icon_step_2, isHighLight);
    }

    /**
     * Shared by both step setters: a highlighted step gets the ok background and the accent icon
     * color, any other step the no background and the hint color. Step one is never un-highlighted
     * in this class, so on step two both steps show as highlighted.
     */
    private void highlightStep(View layout, IconfontTextView icon, boolean isHighLight) {
        if (isHighLight) {
            layout.setBackgroundResource(R.drawable.shape_bg_step_ok);
            icon.setTextColor(ResourceUtils.getColor(this, R.color.colorAccent));
        } else {
            layout.setBackgroundResource(R.drawable.shape_bg_step_no);
            icon.setTextColor(ResourceUtils.getColor(this, R.color.colorHint));
        }
    }

    /**
     * Step2提交的团队信息，提交到server前，先存储一下
     */
    public void submitTeamInfo(final TeamInfo info) {
        // teamInfo and info are the same object after this line, so the default logo written below
        // is also part of the info sent to the presenter.
        teamInfo = info;

        // 没有logo时使用默认logo
        if (StringUtils.isEmpty(teamInfo.logo)) {
            teamInfo.logo = "icon/default_logo.jpg?t=1465194356041";
        }
        presenter.updateTeamInfo(info);
    }

    public void showSecondStep(TeamInfo info) {
        setStep2Highlight(true);
        firstStep = false;

        teamInfo = info;
        Fragment fragment = TeamCreateSecondFragment.newInstance(teamInfo);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TeamCreateActivity.class);
        context.startActivity(intent);
    }

    /**
     * 返回时先弹框确认：第一步直接关闭，第二步回到第一步
     */
    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled, so the user must pick a button; super.onBackPressed is
        // never called, so the screen is left only through the confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("确认返回？")
                .setMessage("修改的信息还未保存，确认现在返回吗")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (firstStep) {
                            TeamCreateActivity.this.finish();
                        } else {
                            // Turns the step two marker off before showTeamInfo re-highlights step
                            // one and puts the first fragment back with the current teamInfo.
                            setStep2Highlight(false);
                            showTeamInfo(teamInfo);
                        }
                    }
                });
        builder.show();
    }
}
