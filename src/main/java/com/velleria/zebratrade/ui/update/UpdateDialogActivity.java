/*
 * Full-screen update prompt started with an UpdateVO and a manual flag in its intent. onCreate
 * binds the views, reads both extras and lays out the buttons. Forced updates offer update or
 * exit, optional ones offer update or cancel, and optional automatic prompts add a never-prompt
 * checkbox whose state is saved with the offered version code. isNeverPromptUpdate and
 * isNewVersion read those saved preferences, so UpdateCheckPresenter can skip muted prompts.
 * Choosing update queues the APK with DownloadManager, then closes the dialog, or the whole app
 * when the update is forced; back presses are ignored.
 */
package com.velleria.zebratrade.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.util.AppUtils;
import com.velleria.common.util.PrefUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.util.AppExitHelper;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import rx.functions.Action1;

public class UpdateDialogActivity extends BaseActivity {

    /**
     * Saved together with KEY_VERSION_CODE, so the mute choice applies only to the version it was
     * made for.
     */
    private static final String KEY_IS_NEVER_PROMPT_UPDATE = "is_never_prompt_update";
    private static final String KEY_VERSION_CODE = "key_version_code";
    private static final String DATAKEY_UPDATE_VO = "DATAKEY_UPDATE_VO";
    private static final String DATAKEY_IS_MANUAL_UPDATE = "DATAKEY_IS_MANUAL_UPDATE";

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.checkbox_never_prompt)
    CheckBox checkboxNeverPrompt;
    @BindView(R.id.cancel_update)
    TextView tvCancelUpdate;
    @BindView(R.id.exit_app)
    TextView tvExitApp;
    @BindView(R.id.ok_update)
    TextView tvOkUpdate;

    UpdateVO updateInfo;
    private boolean manualUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        ButterKnife.bind(this);
        // refreshViews and the click handlers read updateInfo without a null check; start never
        // launches without one.
        updateInfo = (UpdateVO) getIntent().getSerializableExtra(DATAKEY_UPDATE_VO);
        manualUpdate = getIntent().getBooleanExtra(DATAKEY_IS_MANUAL_UPDATE, false);
        refreshViews();
    }

    /**
     * 判断是否已经不再提醒更新
     *
     * @return true 为不再提醒升级 false 为 还需提醒升级
     */
    public static boolean isNeverPromptUpdate(Context context) {
        return (Boolean) PrefUtils.get(context, KEY_IS_NEVER_PROMPT_UPDATE, false);
    }

    /**
     * 当前是否为新版本
     */
    public static boolean isNewVersion(Context context, UpdateVO updateInfo) {
        // Returns -1 when nothing is saved, so any real version code counts as new; for example,
        // saved 12 with offered 13 returns true.
        int oldVersionCode = (int) PrefUtils.get(context, KEY_VERSION_CODE, -1);
        return updateInfo.versionCode > oldVersionCode;
    }

    /**
     * 保存用户的不再提醒更新
     */
    private void saveUpdatePrompt(Context context, boolean flag) {
        PrefUtils.put(context, KEY_IS_NEVER_PROMPT_UPDATE, flag);
        // Every toggle rewrites both keys, so unchecking also records the version code, and a
        // stored false keeps prompts enabled.
        PrefUtils.put(context, KEY_VERSION_CODE, updateInfo.versionCode);
    }

    private void refreshViews() {
        if (updateInfo.isForceUpdate()) { // 强制更新
            checkboxNeverPrompt.setVisibility(View.GONE);
            tvCancelUpdate.setVisibility(View.GONE);
            tvExitApp.setVisibility(View.VISIBLE);
        } else { // 非强制更新
            tvCancelUpdate.setVisibility(View.VISIBLE);
            if (manualUpdate) {
                checkboxNeverPrompt.setVisibility(View.GONE);
            } else {
                checkboxNeverPrompt.setVisibility(View.VISIBLE);
                // checkedChanges emits the current state on subscribe, so the initial unchecked
                // state is saved as soon as the dialog opens.
                RxCompoundButton.checkedChanges(checkboxNeverPrompt)
                        .doOnError(ErrorPrintAction.getInstance())
                        .compose(this.<Boolean>bindToLifecycle())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isChecked) {
                                saveUpdatePrompt(UpdateDialogActivity.this, isChecked);
                            }
                        });
            }
            tvExitApp.setVisibility(View.GONE);
        }
        // Falls back to default Chinese text when the server sends an empty title or description.
        tvTitle.setText(StringUtils.isEmpty(updateInfo.title) ? "升级提醒" : updateInfo.title);
        tvContent.setText(StringUtils.isEmpty(updateInfo.desc) ? "有新的版本可以更新啦！" : updateInfo.desc);
    }

    static void printError(Throwable e) {
        e.printStackTrace();
    }

    @OnClick(R.id.cancel_update)
    void clickCancelUpdate() {
        finish();
    }

    @OnClick(R.id.exit_app)
    void clickExitApp() {
        // Closes every activity through AppExitHelper, so declining a forced update leaves the
        // app.
        AppExitHelper.finishAll(this);
    }

    @OnClick(R.id.ok_update)
    void clickUpdate() {
        startDownload();
        ToastHelper.showToast(this, "应用已开始下载，请在下载完成后点击通知栏消息安装");
        // A forced update closes the whole app after queuing the download; an optional one just
        // closes this dialog.
        if (updateInfo.isForceUpdate()) {
            AppExitHelper.finishAll(this);
        } else {
            finish();
        }
    }

    /**
     * Not calling super keeps back from closing the dialog, so only the shown buttons can leave
     * it.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void startDownload() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.url));
        // The file name carries both version fields; for example, version 2.1 with code 13 gives
        // zebra-trade-v2.1-13-release.apk in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zebra-trade-v"+ updateInfo.version +"-" + updateInfo.versionCode + "-release.apk");
        request.setTitle(AppUtils.getAppName(this));
        request.setDescription("正在下载新版本...");
        // Keeps the notification shown during and after the download, so the user can tap it to
        // install as the toast tells them.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        downloadManager.enqueue(request);
    }

    public static void start(Context context, UpdateVO updateVO, boolean isManualUpdate) {
        // A null update is ignored and no dialog opens.
        if (updateVO != null) {
            Intent intent = new Intent(context, UpdateDialogActivity.class);
            intent.putExtra(DATAKEY_UPDATE_VO, updateVO);
            intent.putExtra(DATAKEY_IS_MANUAL_UPDATE, isManualUpdate);
            context.startActivity(intent);
        }
    }
}
