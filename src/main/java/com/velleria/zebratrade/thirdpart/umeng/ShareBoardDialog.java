/*
 * Shows a dialog of share buttons for one UmengShareBean and hides each button whose channel bit
 * is not set in the bean's ShareOption, using all six channels when the bean carries no option.
 * The four-argument constructor stores the bean, listener and callback through init. onCreate then
 * inflates the layout, looks up the views, fetches UMShareAPI and calls bindEvent, so init has to
 * run before the dialog is first shown. The three app buttons and SMS go through setButton, which
 * also hides app buttons whose app UMShareAPI does not report as installed. A share or copy click
 * calls the callback and dismisses the dialog, while a QR click calls the callback and keeps the
 * dialog open to show the generated image.
 */
package com.velleria.zebratrade.thirdpart.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.velleria.zebratrade.thirdpart.zxing.QRCodeUtil;
import com.velleria.zebratrade.utils.schema.ActionSchemaHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBoardDialog extends Dialog {

    /**
     * 微信好友
     */
    private LinearLayout btn_wxFriends;
    /**
     * 朋友圈
     */
    private LinearLayout btn_wxTimeline;
    /**
     * QQ
     */
    private LinearLayout btn_qq;
    /**
     * 短信
     */
    private LinearLayout btn_sms;
    /**
     * 复制链接
     */
    private LinearLayout btn_copy;
    /**
     * 二维码
     */
    private LinearLayout btn_qrcode;
    /**
     * 取消
     */
    private RelativeLayout btn_cancel;
    /**
     * 显示二维码图片
     */
    private ImageView img_qrcode;

    private Activity activity;
    private UMShareListener shareListener;
    private UmengShareBean shareBean;
    private ActionSchemaHelper.ActionCallback callback;
    /**
     * Set in init and read by every visibility check in bindEvent and setButton.
     */
    private ShareOption shareOption;
    /**
     * Assigned in onCreate just before bindEvent, which needs it for the install checks in
     * setButton.
     */
    private UMShareAPI mShareAPI;

    /**
     * Only applies the dialog style; a caller using this constructor must call init before show,
     * because onCreate reads the option and bean that init stores.
     */
    public ShareBoardDialog(Context context) {
        super(context, R.style.selected_order_dialog_style);
    }

    public ShareBoardDialog(Activity activity, UmengShareBean shareBean, UMShareListener shareListener,
                            ActionSchemaHelper.ActionCallback callback) {
        this(activity);
        init(activity, shareBean, shareListener, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        btn_wxFriends = (LinearLayout) findViewById(R.id.btn_wxFriends);
        btn_wxTimeline = (LinearLayout) findViewById(R.id.btn_wxTimeline);
        btn_qq = (LinearLayout) findViewById(R.id.btn_qq);
        btn_sms = (LinearLayout) findViewById(R.id.btn_sms);
        btn_copy = (LinearLayout) findViewById(R.id.btn_copy);
        btn_qrcode = (LinearLayout) findViewById(R.id.btn_qrcode);
        btn_cancel = (RelativeLayout) findViewById(R.id.btn_cancel);
        img_qrcode = (ImageView) findViewById(R.id.display_qrcode);

        mShareAPI = UMShareAPI.get(getContext());
        bindEvent();
    }

    /**
     * Requires a non-null shareBean, since its option is read here; the callback may be null,
     * because it is checked before each use.
     */
    public void init(Activity activity, UmengShareBean shareBean, UMShareListener shareListener, ActionSchemaHelper.ActionCallback callback) {
        this.activity = activity;
        this.shareBean = shareBean;
        // With no option on the bean, the default mask 1+2+4+512+1024+2048 = 3591 enables every
        // button.
        this.shareOption = shareBean.option == null ? ShareOption.createDefault() : shareBean.option;
        this.shareListener = shareListener;
        this.callback = callback;
    }

    private void bindEvent() {
        btn_cancel.setOnClickListener(v -> dismiss());
        // Each app button stays only if its bit is set and its app is installed; otherwise it is
        // set to GONE.
        setButton(btn_wxFriends, ShareOption.CHANNEL_WX_FRIENDS, SHARE_MEDIA.WEIXIN);
        setButton(btn_wxTimeline, ShareOption.CHANNEL_WX_TIMELINE, SHARE_MEDIA.WEIXIN_CIRCLE);
        setButton(btn_qq, ShareOption.CHANNEL_QQ, SHARE_MEDIA.QQ);

        // When SMS, copy and QR are all unselected, the views display_line and area_customer are
        // hidden, leaving only the app buttons.
        if(!shareOption.selectChannel(ShareOption.CHANNEL_SMS)
                && !shareOption.selectChannel(ShareOption.CHANNEL_COPY)
                && !shareOption.selectChannel(ShareOption.CHANNEL_QRCODE)) {
            findViewById(R.id.display_line).setVisibility(View.GONE);
            findViewById(R.id.area_customer).setVisibility(View.GONE);
        }else {
            // SMS skips the install check inside setButton, so it shows whenever its bit is set.
            setButton(btn_sms, ShareOption.CHANNEL_SMS, SHARE_MEDIA.SMS);

            if(shareOption.selectChannel(ShareOption.CHANNEL_COPY)) {
                btn_copy.setOnClickListener(v -> {
                    ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String content = shareBean.content;
                    // The link is appended with no separator: content "A" and link "L" give
                    // "A点击查看：L"; a null content becomes the text "null" through string
                    // concatenation.
                    if(StringUtils.isNotEmpty(shareBean.link)) {
                        content += "点击查看：" + shareBean.link;
                    }
                    clipboardManager.setText(content);
                    // The callback runs before dismiss.
                    if(callback != null) {
                        callback.finish();
                    }
                    dismiss();//弹窗消失
                });
            }else {
                btn_copy.setVisibility(View.GONE);
            }

            if(shareOption.selectChannel(ShareOption.CHANNEL_QRCODE)) {
                btn_qrcode.setOnClickListener(v -> {
                    // QR side length: 100 dp converted to pixels for the activity's screen
                    // density.
                    int px = ScreenUtils.dip2px(activity, 100);
                    // Encodes the link, or the content when the link is blank, into one fixed file
                    // under FileUtils.ROOT_PATH_SD, overwriting the image from any earlier click.
                    boolean createQrcodeResult = QRCodeUtil.createQRImage(StringUtils.isBlank(shareBean.link) ? shareBean.content : shareBean.link, px, px, FileUtils.ROOT_PATH_SD + "shareQrcode.jpeg");
                    if(createQrcodeResult) {
                        // Loads the same path as a file URI; the view is changed only when writing
                        // succeeded.
                        Uri imageUri = Uri.parse("file:///" + FileUtils.ROOT_PATH_SD + "shareQrcode.jpeg");
                        img_qrcode.setImageURI(imageUri);
                        img_qrcode.setVisibility(View.VISIBLE);
                    }
                    // The callback fires even when QR creation fails, and unlike the other buttons
                    // the dialog is not dismissed, so the image stays on screen.
                    if(callback != null) {
                        callback.finish();
                    }
                });
            }else {
                btn_qrcode.setVisibility(View.GONE);
            }
        }


    }

    /**
     * channel is one ShareOption bit and shareMedia the platform used on click; CHANNEL_SMS
     * bypasses the isInstall check.
     */
    private void setButton(LinearLayout button, long channel, SHARE_MEDIA shareMedia) {
        if(shareOption.selectChannel(channel) && (mShareAPI.isInstall(activity, shareMedia) || ShareOption.CHANNEL_SMS == channel)) {
            button.setOnClickListener(v -> {
                // A fresh ShareAction is built from the bean on every click, so changes to the
                // bean's public fields made before the click take effect.
                shareBean.convert2Action(activity, shareMedia, shareListener).share();
                if(callback != null) {
                    callback.finish();
                }
                dismiss();//弹窗消失
            });
        }else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for SMS, checks the QQ channel by package lookup, and asks UMShareAPI for every
     * other platform.
     */
    private boolean isChannelSupported(Activity activity, SHARE_MEDIA shareMedia, long channel) {
        if(ShareOption.CHANNEL_SMS == channel) {
            return true;
        }else if(ShareOption.CHANNEL_QQ == channel) {
            return isAPPInstalled(activity, "com.tencent.mobileqq");
        }else {
            return mShareAPI.isInstall(activity, shareMedia);
        }
    }

    /**
     * True when PackageManager finds the package named by the argument; NameNotFoundException maps
     * to false.
     */
    private boolean isAPPInstalled(Context context, String uri) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo == null?false:true;
    }

}
