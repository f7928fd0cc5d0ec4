/*
 * Drives an update check for one activity. checkUpdate records whether the user asked for the
 * check, then UpdatePresenter calls back through UpdateView. Manual checks show loading, errors
 * and an up-to-date toast, while automatic checks stay silent unless an update is shown.
 * showUpdate compares the installed version code with the server's. It opens UpdateDialogActivity
 * when the server's is newer, unless an optional automatic prompt was muted for that same version.
 */
package com.velleria.zebratrade.ui.update;

import com.velleria.common.util.AppUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.base.ChannelUtils;
import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.ui.update.mvp.UpdatePresenter;
import com.velleria.zebratrade.ui.update.mvp.UpdateView;

public class UpdateCheckPresenter implements UpdateView {
    private final BaseActivity activity;
    UpdatePresenter updateChecker;

    public UpdateCheckPresenter(BaseActivity activity) {
        this.activity = activity;
        this.updateChecker = new UpdatePresenter(this);
    }

    /**
     * Defaults to true and is overwritten by each checkUpdate, so callbacks follow the flag of the
     * latest call.
     */
    private boolean manualUpdate = true;

    /**
     * 对外暴露的主检查方法
     *
     * @param isManualUpdate 是否为手动更新， true 为手动更新 false 为自动更新
     */
    public void checkUpdate(boolean isManualUpdate) {
        this.manualUpdate = isManualUpdate;
        updateChecker.checkUpdate(ChannelUtils.getChannel(activity));
    }

    /**
     * 显示进度框控制,手动更新的时候显示进度框,自动更新的时候不显示进度框
     */
    @Override
    public void showLoading() {
        if (manualUpdate)
            activity.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        if (manualUpdate)
            activity.dismissLoadingDialog();
    }

    @Override
    public void showError(int errCode, String errMsg) {
        if (manualUpdate)
            ToastHelper.showToast(activity, errMsg);
    }

    /*------ 检查更新结果以及弹框都在这 --- */

    /**
     * 检查更新后的结果展示
     */
    @Override
    public void showUpdate(UpdateVO updateInfo) {

        // For example, installed 12 with server 12 stops here; server 13 goes on to the prompt
        // logic below.
        if (AppUtils.getVersionCode(activity) >= updateInfo.versionCode) { // 当前版本不比服务器版本低
            if (manualUpdate)
                ToastHelper.showToast(activity, "当前已经是最新版本");
            return;
        }

        if (!updateInfo.isForceUpdate() && !manualUpdate) { // 非强制升级 && 自动更新, 检查是否不再提醒
            // With the mute flag saved for version 12, an automatic check offering 12 returns
            // here, while one offering 13 passes isNewVersion and shows the dialog.
            if (UpdateDialogActivity.isNeverPromptUpdate(activity) && !UpdateDialogActivity.isNewVersion(activity, updateInfo)) { // 选择过了不再提醒 && 版本没有更新,不再提醒
                return;
            }
            openDialog(updateInfo, manualUpdate);
        } else { // 强制升级或者手动更新, 执行弹框
            openDialog(updateInfo, manualUpdate);
        }
    }

    /**
     * 弹框升级
     *
     * @param isManualLoad 是否是手动加载
     */
    private void openDialog(UpdateVO updateInfo, boolean isManualLoad) {
        UpdateDialogActivity.start(activity, updateInfo, isManualLoad);
    }
}
