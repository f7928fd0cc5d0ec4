// Stand-in for Umeng social share's SHARE_MEDIA: the share platforms, each with the app package
// that must be installed on the device to share there (SMS needs none).
package com.umeng.socialize.bean;

/**
 * Only four platforms here; the Umeng enum also has others, such as SINA and QZONE.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SMS(null);

    /** Package of the platform's app, or null when the platform needs no app. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
