/*
 * Shows a team's logo, name, slogan and intro from the MyTeamVO in the launch intent and, when
 * opened through startEdit, lets the user change them. A text row opens an edit dialog whose
 * confirmation calls TeamEditPresenter. The logo row opens a sheet that starts the camera or
 * gallery (request 1), then a crop intent (request 2) whose output file name goes to the presenter
 * for upload. The presenter answers through the TeamView callbacks, which update both the local
 * team copy and the views. onFileUploaded chains the upload into updateTeamLogo, and
 * showUpdateSuccess marks MyTeamActivity for reload.
 */
package com.velleria.zebratrade.ui.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.PrefUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.ui.team.presenter.TeamEditPresenter;
import com.velleria.zebratrade.ui.team.presenter.TeamView;
import com.velleria.zebratrade.ui.widget.CircleImageView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.io.File;

/**
 * 团队信息：查看，或由团长修改团队头像、名称、口号和简介
 */
public class ModifyTeamInfoActivity extends BaseActivity implements TeamView {

    /**
     * Intent extra keys written by start and startEdit and read in onCreate.
     */
    private static final String DATAKEY_TEAMVO = "DATAKEY_TEAMVO";
    private static final String DATAKEY_EDITABLE = "DATAKEY_EDITABLE";

    @BindView(R.id.area_logo)
    View areaLogo;
    @BindView(R.id.team_logo)
    CircleImageView teamLogo;
    @BindView(R.id.team_name)
    TextView tvTeamName;
    @BindView(R.id.team_slogan)
    TextView tvTeamSlogan;
    @BindView(R.id.team_intro)
    TextView tvTeamIntro;

    /**
     * Local copy of the team. The show callbacks write accepted edits into it, so a reopened
     * dialog starts from the latest value.
     */
    MyTeamVO team;
    TeamEditPresenter presenter;
    /**
     * Kept so onLogoOptionClick can dismiss the sheet that raised the click.
     */
    private AlertDialog logoDialog;
    /**
     * Name of the crop output file under FileUtils.ROOT_DIR. cropImage sets it, and it is read
     * when request 2 returns.
     */
    private String logoFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_team_info);
        // bind must follow setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitleWithColor(R.string.team_info, R.color.custom_title_text);

        team = (MyTeamVO) getIntent().getSerializableExtra(DATAKEY_TEAMVO);
        // A missing extra falls back to a new MyTeamVO, so bindTeam and the dialogs always have an
        // object to read.
        if (team == null) {
            team = new MyTeamVO();
        }
        presenter = new TeamEditPresenter(this);
        bindTeam();
        // Only the leader's entry may edit; viewing leaves the rows without listeners.
        if (getIntent().getBooleanExtra(DATAKEY_EDITABLE, false)) {
            // One listener instance serves all four rows.
            View.OnClickListener listener = ModifyTeamInfoClickListener.of(this);
            areaLogo.setOnClickListener(listener);
            tvTeamName.setOnClickListener(listener);
            tvTeamSlogan.setOnClickListener(listener);
            tvTeamIntro.setOnClickListener(listener);
        }
    }

    private void bindTeam() {
        // The placeholder shows until the logo loads. RESULT caching keeps the cropped result on
        // disk.
        Glide.with(this).load(team.logo).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.user_center_default_avatar).centerCrop().dontAnimate().into(teamLogo);
        tvTeamName.setText(team.teamName);
        tvTeamSlogan.setText(team.slogan);
        tvTeamIntro.setText(team.intro);
    }

    /**
     * Each text row opens showEditDialog with its title, the current value from team and its
     * action code. The logo area opens the photo source sheet.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_logo:
                showLogoDialog();
                break;
            case R.id.team_name:
                showEditDialog("团队名称", team.teamName, 49);
                break;
            case R.id.team_slogan:
                showEditDialog("团队口号", team.slogan, 50);
                break;
            case R.id.team_intro:
                showEditDialog("团队简介", team.intro, 51);
                break;
            default:
                break;
        }
    }

    /**
     * 49, 50 and 51 select the field: name, slogan and intro.
     */
    public void showEditDialog(String title, String content, final int action) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_modify_info_dialog, null);
        final EditText editModify = (EditText) dialogView.findViewById(R.id.editModify);
        editModify.setText(content);
        // The length limits appear only in the hints; the confirm handler passes the typed text on
        // without measuring it.
        switch (action) {
            case 49:
                editModify.setHint("团队名称，字数不能超过10个");
                break;
            case 50:
                editModify.setHint("团队口号，字数不能超过15个");
                break;
            case 51:
                editModify.setHint("团队简介，字数不能超过100个");
                break;
            default:
                break;
        }
        new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the name is checked for emptiness. Clearing the slogan, for
                        // example, calls updateTeamSlogan with an empty string. The dialog closes
                        // after either branch, so after the empty-name toast the user must tap the
                        // row again.
                        String temp = editModify.getText().toString();
                        switch (action) {
                            case 49:
                                if (StringUtils.isEmpty(temp)) {
                                    ToastHelper.showToast(ModifyTeamInfoActivity.this, "团队名称不能为空");
                                } else {
                                    presenter.updateTeamName(temp);
                                }
                                break;
                            case 50:
                                presenter.updateTeamSlogan(temp);
                                break;
                            case 51:
                                presenter.updateTeamIntro(temp);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showLogoDialog() {
        // The dialog is shown before its content is set because AlertDialog installs its own
        // layout when first shown, which would replace an earlier setContentView.
        logoDialog = new AlertDialog.Builder(this).create();
        logoDialog.show();
        Window window = logoDialog.getWindow();
        window.setContentView(R.layout.capture_logo_dialog);
        // Anchors the option sheet to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogoOptionClick(v);
            }
        };
        window.findViewById(R.id.open_camera).setOnClickListener(listener);
        window.findViewById(R.id.open_alblum).setOnClickListener(listener);
        window.findViewById(R.id.cancel).setOnClickListener(listener);
    }

    private void onLogoOptionClick(View v) {
        // The sheet is dismissed for every option, including cancel, which needs nothing more.
        logoDialog.dismiss();
        switch (v.getId()) {
            case R.id.open_camera:
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The previous capture's file name is kept in preferences under tempName. That
                // lets it be deleted before a new capture, and lets onActivityResult find the
                // photo after the camera returns.
                String oldFileName = (String) PrefUtils.get(this, "tempName", "");
                if (StringUtils.isNotEmpty(oldFileName)) {
                    FileUtils.deletePath(FileUtils.ROOT_DIR + oldFileName);
                }
                // A millisecond timestamp followed by .jpg gives each capture its own file.
                String fileName = System.currentTimeMillis() + ".jpg";
                PrefUtils.put(this, "tempName", fileName);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.ROOT_DIR, fileName)));
                // Camera and gallery share request code 1, so onActivityResult handles both in one
                // branch.
                startActivityForResult(openCameraIntent, 1);
                break;
            case R.id.open_alblum:
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, picks and crops stop here without touching logoFileName or the
        // tempName preference.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://相机或相册回调
                Uri uri;
                // A gallery pick returns its Uri in data. A camera capture written to EXTRA_OUTPUT
                // usually returns none, so the file recorded under tempName is used instead.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else {
                    uri = Uri.fromFile(new File(FileUtils.ROOT_DIR, (String) PrefUtils.get(this, "tempName", "")));
                }
                cropImage(uri);
                break;
            case 2://剪切回调
                // The crop wrote its output to logoFileName, so only that name is handed to the
                // presenter.
                presenter.uploadTeamFile(logoFileName);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a square crop: aspect 1:1, scaled to 256 by 256 pixels, and written as JPEG to a
     * file under ROOT_DIR rather than returned in the result. That is why request 2 reads
     * logoFileName and not data.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // A new timestamped name for each crop, so repeated edits never overwrite a file still
        // being uploaded under an older name.
        logoFileName = "team_logo_" + System.currentTimeMillis() + ".jpeg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + FileUtils.ROOT_DIR + logoFileName));
        startActivityForResult(intent, 2);
    }

    @Override
    public void showUpdateSuccess() {
        ToastHelper.showToast(this, "修改成功");
        // Only sets a flag; MyTeamActivity reloads when it is next resumed.
        MyTeamActivity.requestRefresh();
    }

    @Override
    public void showTeamName(String teamName) {
        // Writing the value back into team keeps later dialogs prefilled with what the server
        // accepted.
        team.teamName = teamName;
        tvTeamName.setText(teamName);
    }

    @Override
    public void showTeamSlogan(String teamSlogan) {
        team.slogan = teamSlogan;
        tvTeamSlogan.setText(teamSlogan);
    }

    @Override
    public void showTeamIntro(String teamIntro) {
        team.intro = teamIntro;
        tvTeamIntro.setText(teamIntro);
    }

    /**
     * The uploaded file's key becomes the team's new logo.
     */
    @Override
    public void onFileUploaded(String uri) {
        presenter.updateTeamLogo(uri);
    }

    @Override
    public void onUploadCompleted(String fileName) {
        // Previews the local file named by fileName under ROOT_DIR with the same Glide options as
        // bindTeam, so the new logo shows without reloading the team.
        Glide.with(this).load(new File(FileUtils.ROOT_DIR + fileName)).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.user_center_default_avatar).centerCrop().dontAnimate().into(teamLogo);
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
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the bound views still exist.
        presenter.release();
        super.onDestroy();
    }

    /**
     * View-only entry: DATAKEY_EDITABLE is absent, so onCreate attaches no listeners.
     */
    public static void start(Context context, MyTeamVO team) {
        Intent intent = new Intent(context, ModifyTeamInfoActivity.class);
        intent.putExtra(DATAKEY_TEAMVO, team);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, MyTeamVO team) {
        Intent intent = new Intent(context, ModifyTeamInfoActivity.class);
        intent.putExtra(DATAKEY_TEAMVO, team);
        // The only entry that sets DATAKEY_EDITABLE, and so the only way to reach the edit
        // dialogs.
        intent.putExtra(DATAKEY_EDITABLE, true);
        context.startActivity(intent);
    }
}
