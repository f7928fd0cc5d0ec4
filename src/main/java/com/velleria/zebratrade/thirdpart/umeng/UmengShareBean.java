/*
 * Carries the title, content, image, link and optional ShareOption for one share. The create
 * factories fill the public fields, and convert2Action turns them into a ShareAction for a single
 * platform, which ShareBoardDialog builds anew on each click before sharing.
 */
package com.velleria.zebratrade.thirdpart.umeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.utils.schema.parser.ShareArgs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UmengShareBean {

    public ShareOption option;
    public String title;
    public String content;
    public UMImage image;
    public String link;

    /**
     * An empty title, content or link is not set, so each platform gets only the fields that are
     * present.
     */
    public ShareAction convert2Action(Activity activity, SHARE_MEDIA shareMedia, UMShareListener umShareListener) {
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(umShareListener);
        if(StringUtils.isNotEmpty(title)) {
            shareAction.withTitle(title);
        }
        if(StringUtils.isNotEmpty(content)) {
            shareAction.withText(content);
        }
        if (StringUtils.isNotEmpty(link)) {
            shareAction.withTargetUrl(link);
        }
        // SMS text is rebuilt from content and link: "A" and "L" give "A 点击查看：L", the link alone
        // gives " 点击查看：L", and neither gives an empty string.
        if (shareMedia == SHARE_MEDIA.SMS) {
            String text = StringUtils.isNotEmpty(content) ? content : "";
            text += StringUtils.isNotEmpty(link) ? " 点击查看：" + link : "";
            shareAction.withText(text);
        }
        // The image goes to every platform except SMS.
        if (image != null && shareMedia != SHARE_MEDIA.SMS) {
            shareAction.withMedia(image);
        }

        return shareAction;
    }

    /**
     * Leaves option null, so ShareBoardDialog falls back to ShareOption.createDefault.
     */
    public static UmengShareBean create(String title, String content, UMImage image, String link) {
        UmengShareBean umengShareBean = new UmengShareBean();
        umengShareBean.title = title;
        umengShareBean.content = content;
        umengShareBean.image = image;
        umengShareBean.link = link;
        return umengShareBean;
    }

    public static UmengShareBean create(String title, String content, UMImage image, String link, ShareOption option) {
        UmengShareBean umengShareBean = create(title, content, image, link);
        umengShareBean.option = option;
        return umengShareBean;
    }

    /**
     * A blank pic falls back to the bundled R.mipmap.banma bitmap; otherwise the pic string is
     * handed to UMImage. The context and shareArgs must be non-null.
     */
    public static UmengShareBean create(Context context, ShareArgs shareArgs, ShareOption option) {
        UmengShareBean umengShareBean = new UmengShareBean();
        umengShareBean.title = shareArgs.title;
        umengShareBean.content = shareArgs.content;
        umengShareBean.link = shareArgs.link;
        if(StringUtils.isBlank(shareArgs.pic)) {
            umengShareBean.image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.banma));
        }else {
            umengShareBean.image = new UMImage(context, shareArgs.pic);
        }
        umengShareBean.option = option;
        return umengShareBean;
    }

}
