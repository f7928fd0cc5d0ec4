/*
 * Declares string constants whose values repeat their field names exactly, grouped by the prefix
 * before the first underscore, with blank lines between some groups. As interface fields they are
 * implicitly public, static and final, and as compile-time constants their values are copied into
 * every class that uses them, so changing a value means rebuilding those classes.
 */
package com.velleria.zebratrade.thirdpart.umeng;

public interface UmengEvent {

    /**
     * Since each value equals its field name, searching for either the identifier or the string
     * finds the same key.
     */
    String about_viewGuideView = "about_viewGuideView";

    String about_pushToAnnounceName = "about_pushToAnnounceName";

    String about_pushToAgreementName = "about_pushToAgreementName";


    String IM_click_linkAction = "IM_click_linkAction";

    String IM_click_systemLink = "IM_click_systemLink";

    String profile_clickLogout = "profile_clickLogout";

    String profile_clickModifyHeadImg = "profile_clickModifyHeadImg";

    String profile_clickModifyNick = "profile_clickModifyNick";


    /**
     * The orderlist_ keys run through this block and the next two, ending at
     * orderlist_clickIssueInsureOrderFail.
     */
    String orderlist_clickUploadData = "orderlist_clickUploadData";

    String orderlist_clickReminderSeller = "orderlist_clickReminderSeller";

    String orderlist_clickIssueInsureOrder = "orderlist_clickIssueInsureOrder";

    String orderlist_clickChatToBuyer = "orderlist_clickChatToBuyer";


    String orderlist_pushToInsureOrderDetail = "orderlist_pushToInsureOrderDetail";

    String orderlist_clickChatToSeller = "orderlist_clickChatToSeller";

    String orderlist_clickCancelInsureOrder = "orderlist_clickCancelInsureOrder";

    String orderlist_clickPayInsureOrder = "orderlist_clickPayInsureOrder";

    String orderlist_clickCheckInsureOrder = "orderlist_clickCheckInsureOrder";

    String orderlist_clickCloseInsureOrder = "orderlist_clickCloseInsureOrder";

    String orderlist_clickViewData = "orderlist_clickViewData";

    String orderlist_clickCallInsureCompany = "orderlist_clickCallInsureCompany";


    String orderlist_clickAuditData = "orderlist_clickAuditData";

    String orderlist_clickIssueInsureOrderFail = "orderlist_clickIssueInsureOrderFail";


    String cityList_click_refreshCity = "cityList_click_refreshCity";


    String homePage_click_selectCity = "homePage_click_selectCity";

    String homePage_click_comparePrice = "homePage_click_comparePrice";

    String homePage_click_contactBanma = "homePage_click_contactBanma";

    String homePage_click_newcarSwitch = "homePage_click_newcarSwitch";

    String homePage_click_carnumberProvince = "homePage_click_carnumberProvince";


    /**
     * The longest group, all sharing the insureDetail_click_ prefix.
     */
    String insureDetail_click_refresh = "insureDetail_click_refresh";

    String insureDetail_click_contactSeller = "insureDetail_click_contactSeller";

    String insureDetail_click_seedata = "insureDetail_click_seedata";

    String insureDetail_click_infoDetail = "insureDetail_click_infoDetail";

    String insureDetail_click_beginEnsure = "insureDetail_click_beginEnsure";

    String insureDetail_click_ensureFailed = "insureDetail_click_ensureFailed";

    String insureDetail_click_checkUpload = "insureDetail_click_checkUpload";

    String insureDetail_click_modifyUpload = "insureDetail_click_modifyUpload";

    String insureDetail_click_callSpeed = "insureDetail_click_callSpeed";

    String insureDetail_click_contactBuyer = "insureDetail_click_contactBuyer";

    String insureDetail_click_upload = "insureDetail_click_upload";

    String insureDetail_click_goEnsure = "insureDetail_click_goEnsure";

    String insureDetail_click_outOrderFailed = "insureDetail_click_outOrderFailed";

    String insureDetail_click_goQuote = "insureDetail_click_goQuote";

    String insureDetail_click_goPay = "insureDetail_click_goPay";

    String insureDetail_click_uploadOrder = "insureDetail_click_uploadOrder";

    String insureDetail_click_share = "insureDetail_click_share";

    String tabbar_clickInsureHome = "tabbar_clickInsureHome";

    String tabbar_clickMessage = "tabbar_clickMessage";

    String tabbar_clickMy = "tabbar_clickMy";




    String login_clickLogin = "login_clickLogin";

    String login_clickGetAuthCode = "login_clickGetAuthCode";

    String login_pushToDelegate = "login_pushToDelegate";

    String login_clickDisagreeDelegate = "login_clickDisagreeDelegate";

    String login_clickAgreeDelegate = "login_clickAgreeDelegate";

    /**
     * The account_ keys start here; one more, account_pushToH5InviteFriend, sits further down
     * beside the inactiveCash_ keys.
     */
    String account_pushToLogin = "account_pushToLogin";

    String account_pushToProfile = "account_pushToProfile";

    String account_pushToOrderlist_waitToPay = "account_pushToOrderlist_waitToPay";

    String account_pushToOrderlist_waitToIssue = "account_pushToOrderlist_waitToIssue";

    /**
     * Strings compare case-sensitively, so this value's capital L in OrderList must be matched
     * exactly, unlike the lowercase l in its neighbours.
     */
    String account_pushToOrderList_whole = "account_pushToOrderList_whole";

    String account_pushToOrderlist_community = "account_pushToOrderlist_community";

    String account_pushToOrderlist_alreadyIssue = "account_pushToOrderlist_alreadyIssue";

    String account_pushToMyReward = "account_pushToMyReward";

    String account_pushToSetting = "account_pushToSetting";

    String setting_pushToAbout = "setting_pushToAbout";

    String setting_clickClearCache = "setting_clickClearCache";

    String setting_clickLogout = "setting_clickLogout";

    String verifyPhoto_clickVerifyUnpass = "verifyPhoto_clickVerifyUnpass";

    String verifyPhoto_clickVerifyPass = "verifyPhoto_clickVerifyPass";

    String verifyPhoto_clickPhotoUnpass = "verifyPhoto_clickPhotoUnpass";

    String verifyPhoto_clickPhotoPass = "verifyPhoto_clickPhotoPass";

    /**
     * Keys from here on mix two styles, a _click_ middle part and a camel-case click prefix; the
     * value must be copied as written, not rebuilt from a pattern.
     */
    String comboPage_click_submit = "comboPage_click_submit";

    String comboPage_click_sdew = "comboPage_click_sdew";

    String comboPage_click_insureValue = "comboPage_click_insureValue";

    String comboPage_click_selectCombo = "comboPage_click_selectCombo";

    String comboPage_click_selectConfig = "comboPage_click_selectConfig";

    String sellerQutoe_clickSendQuote = "sellerQutoe_clickSendQuote";

    String sellerQuote_clickModifyInsureTime = "sellerQuote_clickModifyInsureTime";

    String sellerQuote_clickModifyInsurePlan = "sellerQuote_clickModifyInsurePlan";

    String sellerQuote_clickModifyAmount = "sellerQuote_clickModifyAmount";


    String carInfo_click_nextStep = "carInfo_click_nextStep";

    String carInfo_click_ocrButton = "carInfo_click_ocrButton";

    String carInfo_click_transferCarSwitch = "carInfo_click_transferCarSwitch";

    String carInfo_click_getInsureTime = "carInfo_click_getInsureTime";

    /**
     * One key in this group uses _tap_ in place of _click_.
     */
    String policyInfo_click_confirmButton = "policyInfo_click_confirmButton";

    String policyInfo_click_promiseButton = "policyInfo_click_promiseButton";

    String policyInfo_tap_choosePolicyForm = "policyInfo_tap_choosePolicyForm";

    String policyInfo_click_insuredIsOwnerSwitch = "policyInfo_click_insuredIsOwnerSwitch";

    String policyInfo_click_applicantIsOwnerSwitch = "policyInfo_click_applicantIsOwnerSwitch";


    String deliverAddress_click_confirmAddress = "deliverAddress_click_confirmAddress";


    String uploadPolicy_clickUpload = "uploadPolicy_clickUpload";


    /**
     * The myReward_ and inactiveCash_ keys continue across the next blank lines, together with
     * account_pushToH5InviteFriend.
     */
    String myReward_pushToGetReward = "myReward_pushToGetReward";

    String myReward_pushToInactiveCash = "myReward_pushToInactiveCash";

    String inactiveCash_pushToRlue = "inactiveCash_pushToRlue";

    String inactiveCash_clickCallToPerson = "inactiveCash_clickCallToPerson";

    String inactiveCash_clickShowDetail = "inactiveCash_clickShowDetail";


    String inactiveCash_clickInviteFriend = "inactiveCash_clickInviteFriend";

    String account_pushToH5InviteFriend = "account_pushToH5InviteFriend";

    String getReward_clickConfirmGetReward = "getReward_clickConfirmGetReward";


    String myRecommend_clickCallToPerson = "myRecommend_clickCallToPerson";


    /**
     * The company_ keys are followed by the two uploadVerify_ keys that close the interface.
     */
    String company_click_hide = "company_click_hide";

    String company_click_share = "company_click_share";

    String company_click_choose = "company_click_choose";

    String uploadVerify_clickUpload = "uploadVerify_clickUpload";

    String uploadVerify_clickShowHelp = "uploadVerify_clickShowHelp";

}
