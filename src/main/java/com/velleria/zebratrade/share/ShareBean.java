/*
 * Holds the title, text, image, link and QR payload of one share and turns them into a Umeng
 * ShareAction for a chosen platform. Instances come from the create overloads or from ShareArgs
 * via fromArgs. ShareDialog reads the bean's option to decide which buttons appear, and calls
 * buildShareAction when one of them is tapped.
 */
package com.velleria.zebratrade.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.velleria.common.schema.args.ShareArgs;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 *
 *
 * 在{@link com.velleria.zebratrade.share.ShareDialog} 中使用
 */
public class ShareBean {

    public String title;
    public String content;
    public UMImage image;
    public String link;
    public String qrCode;

    /**
     * Channel mask for the dialog; the five-argument create leaves it null, and ShareDialog then
     * falls back to ShareOption.defaultOption().
     */
    public ShareOption option;


    /**
     * Empty title, text and link are skipped rather than set; for SMS the text set above is
     * replaced by a composed message and the image is left off.
     */
    public ShareAction buildShareAction(Activity activity, SHARE_MEDIA media, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(media).setCallback(listener);
        if (StringUtils.isNotEmpty(title)) {
            shareAction.withTitle(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            shareAction.withText(content);
        }
        if (StringUtils.isNotEmpty(link)) {
            shareAction.withTargetUrl(link);
        }
        // 处理短信分享的情况，短信没有title，没有图片，需要放到text里面
        if (media == SHARE_MEDIA.SMS) {
            // Example: content "abc" with link L gives the bracketed prefix, then "abc", then "
            // 点击查看：", then L; if the content ends with "点击付款", L is appended with no label, and
            // null or empty content leaves just the prefix before the link.
            String smsContent = "【示例品牌】" + (StringUtils.isNotEmpty(content) ? content : "");
            if (StringUtils.isNotEmpty(link)) {
                if (!smsContent.endsWith("点击付款")) {
                    smsContent += " 点击查看：" + link;
                } else {
                    smsContent += link;
                }
            }
            shareAction.withText(smsContent);
        }
        if (image != null && media != SHARE_MEDIA.SMS) {
            shareAction.withMedia(image);
        }
        return shareAction;
    }

    public static ShareBean create(String title, String content, UMImage image, String link
                               ,  String qrCode) {
        ShareBean ub = new ShareBean();
        ub.title = title;
        ub.content = content;
        ub.image = image;
        ub.link = link;
        ub.qrCode = qrCode;
        return ub;
    }

    public static ShareBean create(String title, String content, UMImage image, String link
            ,  String qrCode, ShareOption option) {
        ShareBean ub = create(title, content, image, link, qrCode);
        ub.option = option;
        return ub;
    }

    public static ShareBean fromArgs(Context context, ShareArgs args, ShareOption option) {
        ShareBean ub = new ShareBean();
        ub.title = args.title;
        ub.content = args.content;
        ub.link = args.link;
        ub.qrCode = args.qrCode;
        // An empty pic falls back to the bundled mipmap bitmap, so beans built here carry an image
        // on both paths.
        if (StringUtils.isEmpty(args.pic)) {
            ub.image =  new UMImage(context, BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.banma));
        } else {
            ub.image = new UMImage(context, args.pic);
        }
        ub.option = option;
        return ub;
    }

}
