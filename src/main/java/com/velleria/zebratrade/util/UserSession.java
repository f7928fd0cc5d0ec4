/*
 * Keeps the logged-in user's profile in the LOGIN_FILE store through PrefUtils, with an in-memory
 * cache that getUserInfo fills lazily. init must be called first, since every method uses the
 * stored context. login, logout and the update methods write the store and adjust the cache. Each
 * of them also broadcasts LOGIN_SUCCESS, LOGOUT_SUCCESS or USER_DATA_CHANGE so other components
 * can refresh.
 */
package com.velleria.zebratrade.util;

import android.content.Context;
import android.content.Intent;

import com.velleria.common.util.PrefUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.utils.LoginUtil;

/**
 * 用户登录管理类
 */
public class UserSession {

    private static Context appContext;

    /**
     * Cached profile: null until login or the first getUserInfo, and null again after logout.
     */
    private static UserInfoBean userInfo;

    /**
     * 初始化
     */
    public static void init(Context ctx) {
        appContext = ctx;
        LoginUtil.init(ctx);
    }

    /**
     * 是否已经登录
     *
     * @return true - 已经登录，false - 没有登录
     */
    public static boolean isLoggedIn() {
        // Reads the stored token directly rather than the cache, so the result does not depend on
        // the cache being loaded.
        String token = (String)PrefUtils.get(appContext, "LOGIN_FILE", "TOKEN", "");
        return !StringUtils.isEmpty(token);
    }

    /**
     * 保存用户数据
     *
     * @param ui 用户数据
     */
    public synchronized static void login(UserInfoBean ui) {
        // The store is cleared before saving because saveUserInfo skips empty fields; without the
        // clear, a field empty in the new bean would keep the previous user's value.
        userInfo = ui.clone();
        PrefUtils.clear(appContext, "LOGIN_FILE");
        saveUserInfo(ui);
        //发送广播
        sendLoginSuccessBroadcast();
    }

    /**
     * 登出
     */
    public synchronized static void logout() {
        // Clearing the store empties TOKEN, so isLoggedIn turns false at once; alipayAccount and
        // alipayAccountName are removed by separate calls.
        PrefUtils.clear(appContext, "LOGIN_FILE");
        clearAccountCache();
        userInfo = null;
        sendLogoutBroadcast();
    }

    /**
     * 清除账号配置信息缓存
     */
    private static void clearAccountCache() {
        PrefUtils.remove(appContext, "alipayAccount");
        PrefUtils.remove(appContext, "alipayAccountName");
    }

    /**
     * 更新头像URL
     */
    public synchronized static void updateLogoUrl(String url) {
        PrefUtils.put(appContext, "LOGIN_FILE", "LOGO_URL", url);
        // The cache is patched only when loaded; otherwise the next getUserInfo reads the new
        // value from the store.
        if (userInfo != null) {
            userInfo.headImgUrl = url;
        }
        sendUserDataChangeBroadcast();
    }

    public synchronized static void updateNick(String nick) {
        PrefUtils.put(appContext, "LOGIN_FILE", "USER_NICK", nick);
        if (userInfo != null) {
            userInfo.nick = nick;
        }
        sendUserDataChangeBroadcast();
    }

    /**
     * 发送登录广播
     */
    private static void sendLoginSuccessBroadcast() {
        if (appContext != null) {
            Intent i = new Intent();
            i.setAction("LOGIN_SUCCESS");
            appContext.sendBroadcast(i);
        }
    }

    /**
     * 发送用户数据更新广播
     */
    private static void sendUserDataChangeBroadcast() {
        if (appContext != null) {
            Intent i = new Intent();
            i.setAction("USER_DATA_CHANGE");
            appContext.sendBroadcast(i);
        }
    }

    /**
     * 发送登出广播
     */
    private static void sendLogoutBroadcast() {
        if (appContext != null) {
            Intent i = new Intent();
            i.setAction("LOGOUT_SUCCESS");
            appContext.sendBroadcast(i);
        }
    }

    public synchronized static UserInfoBean getUserInfo() {
        // After logout the cache is rebuilt from the cleared store, giving a bean with empty
        // strings and tag 0 rather than null.
        if (userInfo == null) {
            userInfo = loadUserInfo();
        }
        return userInfo.clone();
    }

    /**
     * getCurrentUser, getUser and getInstance are plain aliases of getUserInfo.
     */
    public static UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    public static UserInfoBean getUser() {
        return getUserInfo();
    }

    public static UserInfoBean getInstance() {
        return getUserInfo();
    }

    /**
     * Not synchronized, and it neither clears the store nor touches the cache, so called alone it
     * writes non-empty fields over what is stored. USER_TAGS is always written, boxed as Long to
     * match the cast in loadUserInfo.
     */
    public static void saveUserInfo(UserInfoBean userInfo) {
        if (StringUtils.isNotEmpty(userInfo.token)) {
            PrefUtils.put(appContext, "LOGIN_FILE", "TOKEN", userInfo.token);
        }
        if (StringUtils.isNotEmpty(userInfo.userId)) {
            PrefUtils.put(appContext, "LOGIN_FILE", "USER_ID", userInfo.userId);
        }
        if (StringUtils.isNotEmpty(userInfo.nick)) {
            PrefUtils.put(appContext, "LOGIN_FILE", "USER_NICK", userInfo.nick);
        }
        if (StringUtils.isNotEmpty(userInfo.openIm)) {
            PrefUtils.put(appContext, "LOGIN_FILE", "OPEN_IM", userInfo.openIm);
        }
        if (StringUtils.isNotEmpty(userInfo.phoneNumber)) {
            PrefUtils.put(appContext, "LOGIN_FILE", "PHONE_NUMBER", userInfo.phoneNumber);
        }
        if (StringUtils.isNotEmpty(userInfo.headImgUrl)) {
            PrefUtils.put(appContext, "LOGIN_FILE", "LOGO_URL", userInfo.headImgUrl);
        }
        PrefUtils.put(appContext, "LOGIN_FILE", "USER_TAGS", Long.valueOf(userInfo.tag));
    }

    public static UserInfoBean loadUserInfo() {
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.token = (String) PrefUtils.get(appContext, "LOGIN_FILE", "TOKEN", "");
        userInfo.userId = (String) PrefUtils.get(appContext, "LOGIN_FILE", "USER_ID", "");
        userInfo.nick = (String) PrefUtils.get(appContext, "LOGIN_FILE", "USER_NICK", "");
        userInfo.openIm = (String) PrefUtils.get(appContext, "LOGIN_FILE", "OPEN_IM", "");
        userInfo.phoneNumber = (String) PrefUtils.get(appContext, "LOGIN_FILE", "PHONE_NUMBER", "");
        userInfo.headImgUrl = (String) PrefUtils.get(appContext, "LOGIN_FILE", "LOGO_URL", "");
        // Missing keys load as empty strings and tag 0L; the default must stay a Long because the
        // stored value is cast to Long.
        userInfo.tag = (Long) PrefUtils.get(appContext, "LOGIN_FILE", "USER_TAGS", Long.valueOf(0L));
        return userInfo;
    }

}
