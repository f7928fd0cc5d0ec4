/*
 * Holds the addresses of two web pages: a guide to uploading a business license and the rules for
 * a like-collecting award.
 */
package com.velleria.zebratrade.constant;

public class H5UrlConstants {

    /**
     * 怎样上传营业执照
     */
    public static final String HOW_UPLOAD_PHOTO = "http://cdn.h5host.example/h5/insurance/upload/upload.html";

    /**
     * 有奖集赞规则
     */
    public static final String AWARD_RULE = "http://cdn.h5host.example/h5/insurance/rule/rule.html";
}
