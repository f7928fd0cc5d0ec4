/*
 * Share dialog whose buttons each open only when their channel is in the bean's ShareOption and,
 * for every channel except SMS, the platform app is installed. setShareData must run before the
 * dialog is first shown, because onCreate wires the buttons from shareOption, activity and
 * shareBean. A tap does one of three things: it sends the share through
 * ShareBean.buildShareAction, copies text to the clipboard, or renders a QR code. Each of these
 * then runs the optional SchemaCallback.
 */
package com.velleria.zebratrade.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velleria.common.util.FileUtils;
import com.velleria.common.util.ScreenUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.module.qrcode.QrCodeWriter;
import com.velleria.zebratrade.common.schema.SchemaHandler;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog {

    private LinearLayout wxFriendsButton, wxTimelineButton, qqButton, smsButton,
            copyButton, qrcodeButton;
    private RelativeLayout cancelButton;
    private ImageView qrcodeImage;
    private Activity activity;
    private ShareBean shareBean;
    private ShareOption shareOption;
    private UMShareListener shareListener;
    private SchemaHandler.SchemaCallback callback;
    private UMShareAPI shareApi;

    /**
     * Leaves all share fields null; callers using this constructor must call setShareData before
     * show().
     */
    public ShareDialog(Context context) {
        super(context, R.style.selected_order_dialog_style);
    }

    public ShareDialog(Activity activity, ShareBean shareBean, UMShareListener shareListener
            , SchemaHandler.SchemaCallback callback) {
        this(activity);
        setShareData(activity, shareBean, shareListener, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        wxFriendsButton = (LinearLayout) findViewById(R.id.btn_wxFriends);
        wxTimelineButton = (LinearLayout) findViewById(R.id.btn_wxTimeline);
        qqButton = (LinearLayout) findViewById(R.id.btn_qq);
        smsButton = (LinearLayout) findViewById(R.id.btn_sms);
        copyButton = (LinearLayout) findViewById(R.id.btn_copy);
        qrcodeButton = (LinearLayout) findViewById(R.id.btn_qrcode);
        cancelButton = (RelativeLayout) findViewById(R.id.btn_cancel);
        qrcodeImage = (ImageView) findViewById(R.id.display_qrcode);
        // The share API is fetched before setupButtons because bindChannelButton asks it which
        // apps are installed.
        shareApi = UMShareAPI.get(getContext());
        setupButtons();
    }

    public void setShareData(Activity activity, ShareBean shareBean, UMShareListener shareListener,
                             SchemaHandler.SchemaCallback callback) {
        this.activity = activity;
        this.shareBean = shareBean;
        // A bean without an option opens all six channels, as defaultOption sets every flag.
        this.shareOption = shareBean.option == null ? ShareOption.defaultOption() : shareBean.option;
        this.shareListener = shareListener;
        this.callback = callback;
    }

    private void setupButtons() {
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        // CHANNELS is read by position: 0 WeChat friends, 1 timeline, 2 QQ, 3 SMS, 4 copy link, 5
        // QR code, so its order in ShareOption decides which button each flag controls.
        bindChannelButton(wxFriendsButton, ShareOption.CHANNELS[0], SHARE_MEDIA.WEIXIN);
        bindChannelButton(wxTimelineButton, ShareOption.CHANNELS[1], SHARE_MEDIA.WEIXIN_CIRCLE);
        bindChannelButton(qqButton, ShareOption.CHANNELS[2], SHARE_MEDIA.QQ);
        // SMS, copy and QR sit in one extra row; when none of the three channels is enabled, the
        // area_customer view and its display_line divider are hidden as a whole.
        if (shareOption.hasChannel(ShareOption.CHANNELS[3])
                || shareOption.hasChannel(ShareOption.CHANNELS[4])
                || shareOption.hasChannel(ShareOption.CHANNELS[5])) {
            bindChannelButton(smsButton, ShareOption.CHANNELS[3], SHARE_MEDIA.SMS);
            if (shareOption.hasChannel(ShareOption.CHANNELS[4])) {
                copyButton.setOnClickListener(view -> onCopyClick(view));
            } else {
                copyButton.setVisibility(View.GONE);
            }
            if (shareOption.hasChannel(ShareOption.CHANNELS[5])) {
                qrcodeButton.setOnClickListener(view -> onQrCodeClick(view));
            } else {
                qrcodeButton.setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.display_line).setVisibility(View.GONE);
            findViewById(R.id.area_customer).setVisibility(View.GONE);
        }
    }

    final void onCancelClick(View v) {
        dismiss();
    }

    /**
     * 复制链接
     */
    final void onCopyClick(View v) {
        // With a link L, the clipboard gets the content followed directly by "点击查看：" and L with no
        // space, unlike the SMS text built in ShareBean.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String copyContent = shareBean.content;
        if (StringUtils.isNotEmpty(shareBean.link)) {
            copyContent += "点击查看：" + shareBean.link;
        }
        clipboard.setText(copyContent);
        if (callback != null) {
            callback.execute();
        }
        dismiss();
    }

    /**
     * 二维码
     */
    final void onQrCodeClick(View v) {
        // The code is drawn 100dp square into one fixed file that each tap overwrites. The dialog
        // stays open so the image can be shown inline, and the callback runs whether or not the
        // write succeeded.
        int size = ScreenUtils.dpToPx(activity, 100);
        String content = shareBean.qrCode;
        if (QrCodeWriter.write(content, size, size, FileUtils.ROOT_DIR + "shareQrcode.jpeg")) {
            Uri imgUri = Uri.parse("file:///" + FileUtils.ROOT_DIR + "shareQrcode.jpeg");
            qrcodeImage.setImageURI(imgUri);
            qrcodeImage.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.execute();
        }
    }

    private void bindChannelButton(LinearLayout button, long channel, SHARE_MEDIA media) {
        // The install check is skipped only for the SMS channel, so its button shows whenever that
        // channel is enabled; other buttons are hidden when the channel is off or the app is not
        // installed.
        if (shareOption.hasChannel(channel)
            && (shareApi.isInstall(activity, media) || ShareOption.CHANNELS[3] == channel)) {
            button.setOnClickListener(view -> onChannelClick(media, view));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * share() is started before the callback and dismiss, and the callback does not wait for the
     * listener to report a result.
     */
    final void onChannelClick(SHARE_MEDIA media, View v) {
        shareBean.buildShareAction(activity, media, shareListener).share();
        if (callback != null) {
            callback.execute();
        }
        dismiss();
    }


}
