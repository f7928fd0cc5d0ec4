/*
 * Hosts one fragment chosen by the team state the presenter reports. loadTeam's answer arrives
 * through showLeaderTeam, showMemberTeam, showTeamStatus or showNoTeam, each replacing the
 * container's content. Other screens link in through the static needRefresh flag: they call
 * requestRefresh after a change, and onResume then reloads once and clears it.
 */
package com.velleria.zebratrade.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;
import com.velleria.zebratrade.ui.team.presenter.MyTeamView;
import com.velleria.zebratrade.ui.team.presenter.TeamPresenter;

/**
 * 我的团队：按团队状态显示团长、成员、审核状态或未入团界面
 */
public class MyTeamActivity extends BaseActivity implements MyTeamView {

    /**
     * Set by requestRefresh; a screen already open reloads its team when it is shown again.
     */
    private static boolean needRefresh;

    TeamPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        initToolbar();
        setToolbarTitleWithColor(R.string.my_team, R.color.custom_title_text);

        presenter = new TeamPresenter(this);
        // This screen loads now, so a refresh asked for before it opened is already served.
        needRefresh = false;
        presenter.loadTeam(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before loading, so several requests made between visits cause a
            // single reload.
            needRefresh = false;
            presenter.loadTeam(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 团队信息有变化，下次显示时重新加载
     */
    public static void requestRefresh() {
        needRefresh = true;
    }

    /**
     * replace removes whichever fragment was there, so a reload swaps the whole view.
     * commitAllowingStateLoss lets a result that arrives after onSaveInstanceState still commit,
     * but that change is not kept in the saved state.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showLeaderTeam(MyTeamVO result) {
        showFragment(TeamLeaderFragment.newInstance(result));
    }

    @Override
    public void showMemberTeam(MyTeamVO result) {
        showFragment(TeamMemberFragment.newInstance(result));
    }

    @Override
    public void showTeamStatus(MyTeamVO result) {
        showFragment(TeamStatusFragment.newInstance(result));
    }

    @Override
    public void showNoTeam(MyTeamVO result) {
        showFragment(TeamInitFragment.newInstance(result));
    }

    @Override
    public void showJoinTeam(SimpleJoinTeamVO joinTeamVO) {
        // The join link is not shown on this screen.
    }

    @Override
    public void showLoading() {
        // Uses BaseActivity's own loading dialog, not DialogHelper.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }
}
