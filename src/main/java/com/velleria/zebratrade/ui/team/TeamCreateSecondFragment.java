/*
 * Second step of team creation: shows the TeamInfo passed in the arguments and lets the user edit
 * its name, slogan, intro and logo before handing it to TeamCreateActivity. Text fields are edited
 * in a dialog whose action code picks the field, and confirming writes both teamInfo and the
 * matching TextView. The logo goes from camera or album (request 1) to a square crop saved under
 * logoFileName (request 2), then to TeamEditPresenter.uploadTeamFile, after which onFileUploaded
 * stores the returned name and onUploadCompleted shows the local file. clickFinish refuses an
 * empty name and otherwise passes teamInfo to the activity.
 */
package com.velleria.zebratrade.ui.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.PrefUtils;
import com.velleria.common.util.ScreenUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.ui.team.presenter.TeamEditPresenter;
import com.velleria.zebratrade.ui.team.presenter.TeamView;
import com.velleria.zebratrade.ui.widget.CircleImageView;

import java.io.File;

public class TeamCreateSecondFragment extends BaseFragment implements TeamView {

    @BindView(R.id.team_logo)
    CircleImageView teamLogo;
    @BindView(R.id.team_name)
    TextView tvTeamName;
    @BindView(R.id.team_slogan)
    TextView tvTeamSlogan;
    @BindView(R.id.team_intro)
    TextView tvTeamIntro;

    /**
     * The logo source picker, kept as a field so onLogoOptionClick can dismiss it.
     */
    private AlertDialog dialog;

    TeamInfo teamInfo;
    TeamInfo originalTeamInfo;
    private TeamEditPresenter presenter;
    /**
     * Set by cropImage before the crop starts, then read both when the crop returns and when the
     * upload completes, so it names the file of the latest crop.
     */
    private String logoFileName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match newInstance. Without arguments, teamInfo stays null and
            // bindTeamInfo leaves the views empty.
            teamInfo = (TeamInfo) getArguments().getSerializable("DATAKEY_TEAM_INFO");
            originalTeamInfo = teamInfo;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_team_step2, container, false);
        ButterKnife.bind(this, v);

        initComponents();

        return v;
    }

    private void initComponents() {
        initPresenter();
        bindTeamInfo();
    }

    private void initPresenter() {
        presenter = new TeamEditPresenter(this);
    }

    private void bindTeamInfo() {
        if (teamInfo != null) {
            // With an empty logo the view keeps its layout content; otherwise the path is appended
            // to the image host and shown cropped to fill the circle, with the default avatar as
            // placeholder while it loads.
            if (StringUtils.isNotEmpty(teamInfo.logo)) {
                Glide.with(this)
                        .load(HttpConstant.imageHost("http://images.example//") + teamInfo.logo)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.user_center_default_avatar)
                        .centerCrop()
                        .crossFade()
                        .into(teamLogo);
            }
            tvTeamName.setText(teamInfo.teamName);
            tvTeamSlogan.setText(teamInfo.slogan);
            tvTeamIntro.setText(teamInfo.intro);
        }
    }

    @OnClick(R.id.area_logo)
    void clickLogo() {
        showLogoDialog(getActivity());
    }

    @OnClick(R.id.team_name)
    void clickName() {
        // Action 49 selects the name field, and 50 and 51 below select the slogan and intro;
        // showEditDialog uses the same code both to size the input and to decide which field the
        // confirm button writes.
        showEditDialog("团队名称", teamInfo.teamName, 49);
    }

    @OnClick(R.id.team_slogan)
    void clickSlogan() {
        showEditDialog("团队口号", teamInfo.slogan, 50);
    }

    @OnClick(R.id.team_intro)
    void clickIntro() {
        showEditDialog("团队简介", teamInfo.intro, 51);
    }

    @OnClick(R.id.btnFinish)
    void clickFinish() {
        // Checks the displayed text rather than teamInfo.teamName; the two are kept equal by the
        // edit dialog and by showTeamName.
        if (StringUtils.isEmpty(tvTeamName.getText().toString())) {
            ToastHelper.showToast(getContext(), "团队名称不能为空");
        } else {
            submitTeam();
        }
    }

    /**
     * Opens an edit dialog prefilled with content. For example, clickSlogan passes 50, so the
     * input is capped at 15 ems and the confirm button writes the text into teamInfo.slogan and
     * tvTeamSlogan; an unknown code changes nothing. Cancel only dismisses, so teamInfo is left
     * untouched.
     */
    public void showEditDialog(final String title, String content, final int action) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_modify_info_dialog, null);
        final EditText editModify = (EditText) dialogView.findViewById(R.id.editModify);
        editModify.setText(content);
        editModify.requestFocus();
        switch (action) {
            case 49:
                editModify.setMaxEms(10);
                editModify.setHint("团队名称，字数不能超过过10个");
                break;
            case 50:
                editModify.setMaxEms(15);
                editModify.setHint("团队名称，字数不能超过过15个");
                break;
            case 51:
                editModify.setMaxEms(100);
                editModify.setHint("团队名称，字数不能超过过100个");
                break;
            default:
                break;
        }
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The text is stored exactly as typed, including empty text; only clickFinish
                // rejects an empty name.
                String temp = editModify.getText().toString();
                switch (action) {
                    case 49:
                        teamInfo.teamName = temp;
                        tvTeamName.setText(temp);
                        break;
                    case 50:
                        teamInfo.slogan = temp;
                        tvTeamSlogan.setText(temp);
                        break;
                    case 51:
                        teamInfo.intro = temp;
                        tvTeamIntro.setText(temp);
                        break;
                    default:
                        break;
                }
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        // The window is resized after show(), once it exists; its width is 80% of the screen
        // width, so a 1080 px screen gives an 864 px wide dialog, and its height follows the
        // content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void showLogoDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show() and pinned to the bottom; its three
        // buttons share clickListener, which routes to onLogoOptionClick.
        window.setContentView(R.layout.capture_logo_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.open_camera).setOnClickListener(clickListener);
        window.findViewById(R.id.open_alblum).setOnClickListener(clickListener);
        window.findViewById(R.id.cancel).setOnClickListener(clickListener);
    }

    void onLogoOptionClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.open_camera:
                dialog.dismiss();
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The previous capture's file name is kept in preferences under tempName; that
                // file is deleted before a new name built from the current time is stored.
                String oldFileName = (String) PrefUtils.get(getContext(), "tempName", "");
                if (StringUtils.isNotEmpty(oldFileName)) {
                    FileUtils.deletePath(FileUtils.ROOT_DIR + oldFileName);
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                PrefUtils.put(getContext(), "tempName", fileName);
                Uri imageUri = Uri.fromFile(new File(FileUtils.ROOT_DIR, fileName));
                // The camera writes the full image to this file; because such a capture may return
                // no data Intent, onActivityResult rebuilds the same Uri from the stored name.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, 1);
                break;
            case R.id.open_alblum://打开相册
                // An album pick returns the chosen image's Uri in the result data; both options
                // share request code 1, so one branch of onActivityResult handles them.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the photo source and feeds a 256 by 256 crop under request 2, and request 2
        // starts the upload of the cropped file named by logoFileName. Any result other than
        // RESULT_OK, such as a cancel, is ignored.
        switch (requestCode) {
            case 1://相机或相册回调
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri;
                    // Non-null data is treated as an album pick; null data means the camera wrote
                    // to the file named under tempName.
                    if (data != null) {
                        uri = data.getData();
                    } else {
                        String fileName = (String) PrefUtils.get(getContext(), "tempName", "");
                        uri = Uri.fromFile(new File(FileUtils.ROOT_DIR, fileName));
                    }
                    cropImage(uri, 256, 256, 2);
                }
                break;
            case 2://剪切回调
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        presenter.uploadTeamFile(logoFileName);
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * Asks a crop activity for a square JPEG of outputX by outputY pixels (256 by 256 here),
     * written to a new file under ROOT_DIR named from the current time rather than returned in the
     * result; requestCode tells onActivityResult which step came back.
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);

        // 临时保存的文件名字 头像logo
        logoFileName = "team_logo_" + System.currentTimeMillis() + ".jpeg";
        Uri uritempFile = Uri.parse("file:///" + FileUtils.ROOT_DIR + logoFileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, requestCode);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLogoOptionClick(v);
        }
    };

    @Override
    public void showUpdateSuccess() {

    }

    @Override
    public void showTeamName(String teamName) {
        // These TeamView callbacks update teamInfo and the view together, as the edit dialog does,
        // so clickFinish's check on the text matches the name that is submitted.
        teamInfo.teamName = teamName;
        tvTeamName.setText(teamName);
    }

    @Override
    public void showTeamSlogan(String teamSlogan) {
        teamInfo.slogan = teamSlogan;
        tvTeamSlogan.setText(teamSlogan);
    }

    @Override
    public void showTeamIntro(String teamInro) {
        teamInfo.intro = teamInro;
        tvTeamIntro.setText(teamInro);
    }

    @Override
    public void onUploadCompleted(String fileName) {
        // Shows the local cropped file named by logoFileName without animation, so the new logo
        // appears without being downloaded.
        File file = new File(FileUtils.ROOT_DIR + logoFileName);
        Glide
                .with(this)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.user_center_default_avatar)
                .centerCrop()
                .dontAnimate()
                .into(teamLogo);
    }

    @Override
    public void onFileUploaded(String message) {
        // The message is stored as teamInfo.logo, so after a successful upload submitTeamInfo
        // finds a logo and does not fill in the default one.
        teamInfo.logo = message;
        ToastHelper.showToast(getContext(), "头像上传成功");
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    private void submitTeam() {
        // Only a TeamCreateActivity host receives the data; under any other host the finish tap
        // does nothing.
        if (TeamCreateActivity.class.isInstance(getActivity())) {
            TeamCreateActivity teamCreateActivity = (TeamCreateActivity) getActivity();
            teamCreateActivity.submitTeamInfo(teamInfo);
        }
    }

    public static TeamCreateSecondFragment newInstance(TeamInfo info) {

        Bundle args = new Bundle();

        // The TeamInfo travels as a Serializable argument under the key that onCreate reads back.
        args.putSerializable("DATAKEY_TEAM_INFO", info);

        TeamCreateSecondFragment fragment = new TeamCreateSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
