/*
 * Shows and edits the signed-in user's profile. It fills the avatar and nickname from UserSession,
 * lets the user pick an album image, crop it to a 256x256 JPEG file and upload it, saves a new
 * nickname, and logs out. Each action goes to its own presenter, and the results come back through
 * the AvatarView, NickEditView and LoginView callbacks. Those callbacks write the new value back
 * into UserSession and refresh the views.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.http.cookie.CookieHelper;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.login.mvp.LoginPresenter;
import com.velleria.zebratrade.ui.login.mvp.LoginView;
import com.velleria.zebratrade.ui.trade.myself.center.AvatarPresenter;
import com.velleria.zebratrade.ui.trade.myself.center.AvatarView;
import com.velleria.zebratrade.ui.trade.myself.center.NickEditPresenter;
import com.velleria.zebratrade.ui.trade.myself.center.NickEditView;
import com.velleria.zebratrade.ui.widget.CircleImageView;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.UserSession;

/**
 * 个人信息：头像、昵称、退出登录
 */
public class UserInfoActivity extends BaseActivity implements AvatarView, NickEditView, LoginView {
    @BindView(R.id.area_logo)
    RelativeLayout areaLogo;
    @BindView(R.id.img_logo)
    CircleImageView logo;
    @BindView(R.id.input_nick)
    EditText inputNick;
    @BindView(R.id.btn_save_nick)
    Button saveNick;
    @BindView(R.id.btn_logout)
    Button logout;

    private AvatarPresenter avatarPresenter;
    private NickEditPresenter nickPresenter;
    private LoginPresenter loginPresenter;
    /**
     * Set by cropImage just before the crop activity starts, and read again when request code 2
     * returns, so the upload names the same file the cropper was told to write.
     */
    private String logoFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initToolbar();
        setToolbarTitleWithColor(R.string.me_user_info, R.color.custom_title_text);
        // Binding has to follow setContentView so the views can be found, and it has to precede
        // showUser, which writes into inputNick.
        ButterKnife.bind(this);
        avatarPresenter = new AvatarPresenter(this);
        nickPresenter = new NickEditPresenter(this);
        loginPresenter = new LoginPresenter(this);
        showUser();
    }

    private void showUser() {
        // When there is no stored head image URL, no Glide request is made and the view keeps
        // whatever image the layout gives it.
        if (StringUtils.isNotEmpty(UserSession.getUserInfo().headImgUrl)) {
            loadLogo(UserSession.getUserInfo().headImgUrl);
        }
        inputNick.setText(UserSession.getUserInfo().nick);
    }

    private void loadLogo(String url) {
        // The stored URL is relative and is appended to the image host. The placeholder shows
        // until the download finishes, and dontAnimate keeps the circle view from a crossfade.
        Glide.with(this).load(HttpConstant.imageHost("http://image.example/") + url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_center_default_avatar)
                .centerCrop()
                .dontAnimate()
                .into(logo);
    }

    @OnClick(R.id.area_logo)
    void pickLogo() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 marks the album pick and request code 2 marks the crop; onActivityResult
        // tells the two steps apart by these numbers.
        startActivityForResult(openAlbumIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the flow here, so nothing is cropped or uploaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null && data.getData() != null) {//相册回调
            cropImage(data.getData());
        } else if (requestCode == 2) {//剪切回调
            avatarPresenter.uploadAvatar(logoFileName);
        }
    }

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
        // The millisecond timestamp gives each crop its own file name, for example
        // avatar_1500000000000.jpeg.
        logoFileName = "avatar_" + System.currentTimeMillis() + ".jpeg";
        // The cropper writes its result to a file URI under FileUtils.ROOT_DIR, not into the
        // returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + FileUtils.ROOT_DIR + logoFileName));
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.btn_save_nick)
    void saveNick() {
        String nick = inputNick.getText().toString().trim();
        if (StringUtils.isEmpty(nick)) {
            ToastHelper.showToast(this, "请输入昵称");
            return;
        }
        // Nothing is stored locally here; the session and the field are updated only when the
        // presenter calls onNickSaved.
        nickPresenter.updateNick(nick);
    }

    @OnClick(R.id.btn_logout)
    void logout() {
        loginPresenter.logout(UserSession.getUserInfo().token);
    }

    @Override
    public void showAvatar(String imgUrl) {
        // The session is updated before the image reloads, so later reads of UserSession get the
        // new avatar URL.
        UserSession.updateLogoUrl(imgUrl);
        loadLogo(imgUrl);
    }

    @Override
    public void onNickSaved(String nick) {
        UserSession.updateNick(nick);
        inputNick.setText(nick);
        ToastHelper.showToast(this, "修改成功");
    }

    @Override
    public void showError(int id, String errorMessage) {
        ToastHelper.showToast(this, errorMessage);
    }

    @Override
    public void showMessage(int id, String text) {
        ToastHelper.showToast(this, text);
    }

    /**
     * This and onLoginSuccess are LoginView callbacks with no work on this screen, because the
     * login presenter is only used for logout here.
     */
    @Override
    public void onSmsSent() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLogoutSuccess() {
        // The IM session and cookies are cleared before the login screen opens, and finish removes
        // this screen from the back stack.
        ImManager.logout();//登出im
        CookieHelper.clearCookies(this);
        ActivityNavigator.toLogin(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is unsubscribed so that a late result does not call back into a destroyed
        // activity.
        avatarPresenter.unsubscribe();
        nickPresenter.unsubscribe();
        loginPresenter.unsubscribe();
    }
}
