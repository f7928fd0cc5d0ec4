/*
 * Keeps the logged-in user in the LOGIN_FILE store of SPUtils and in a cached UserInfoBean, and
 * announces login, logout and profile changes as broadcasts. init must run first, since every
 * store access and broadcast uses its static Context, and broadcasts are skipped while it is null.
 * login and logout wipe LOGIN_FILE and then rewrite or drop the cache, while getCurrentUser lazily
 * rebuilds the cache from the store. The bean passes through clone() on the way in and out rather
 * than being shared directly.
 */
package com.velleria.zebratrade.utils;

import android.content.Context;
import android.content.Intent;

import com.velleria.common.util.SPUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.entities.UserInfoBean;

public class LoginUtil {

    /**
     * Set only by init; every other method reads it, so calls made before init reach SPUtils with
     * a null context.
     */
    private static Context context;
    public static final String LOGIN_FILE = "LOGIN_FILE";
    //信息
    public static final String TOKEN = "TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String OPEN_IM = "OPEN_IM";
    //用户信息
    public static final String USER_NICK = "USER_NICK";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String LOGO_URL = "LOGO_URL";
    public static final String USER_TAGS = "USER_TAGS";
    //登出消息
    public static final String EVENT_LOGOUT = "EVENT_LOGOUT";

    /**
     * In-memory copy of the user; null until login or the first getCurrentUser call, and again
     * after logout.
     */
    private static UserInfoBean CURRENT_USER;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static boolean isLogin() {
        // Reads the stored token, not the cache: a user counts as logged in when TOKEN is
        // non-blank, with "" as the default when absent.
        return !StringUtils.isBlank((String) SPUtils.get(context, LOGIN_FILE, TOKEN, ""));
    }

    public synchronized static void login(UserInfoBean userInfoBean) {
        CURRENT_USER = userInfoBean.clone();
        // Clearing before writing keeps no fields from a previous user, since writeUserInfo2Local
        // skips empty values instead of overwriting them.
        SPUtils.clear(context, LOGIN_FILE);
        writeUserInfo2Local(userInfoBean);
        sendLoginBroadcast();
    }

    public synchronized static void logout() {
        SPUtils.clear(context, LOGIN_FILE);
        clearLocal();
        CURRENT_USER = null;
        sendLogoutBroadcast();
    }

    private static void clearLocal(){
        // These two keys use the SPUtils call without a file name, so clearing LOGIN_FILE does not
        // reach them.
        SPUtils.remove(context,"alipayAccount");
        SPUtils.remove(context,"alipayAccountName");
    }

    /**
     * 更新头像
     * @param url
     */
    public synchronized static void updateLogo(String url) {
        // The store is always written; the cache only when loaded, and an unloaded cache picks the
        // new value up from the store later.
        SPUtils.put(context, LOGIN_FILE, LOGO_URL, url);
        if(CURRENT_USER!=null){
            CURRENT_USER.headImgUrl = url;
        }
        sendUserDataChangeBroadcast();
    }

    /**
     * 更新nick
     * @param nick
     */
    public synchronized static void updateNick(String nick) {
        SPUtils.put(context, LOGIN_FILE, USER_NICK, nick);
        if(CURRENT_USER!=null){
            CURRENT_USER.nick = nick;
        }
        sendUserDataChangeBroadcast();
    }

    private static void sendLoginBroadcast() {
        if(context==null){
            return;
        }
        Intent intent = new Intent();
        intent.setAction("LOGIN_SUCCESS");
        context.sendBroadcast(intent);
    }

    private static void sendUserDataChangeBroadcast() {
        if(context==null){
            return;
        }
        Intent intent = new Intent();
        intent.setAction("USER_DATA_CHANGE");
        context.sendBroadcast(intent);
    }

    private static void sendLogoutBroadcast() {
        if(context==null){
            return;
        }
        Intent intent = new Intent();
        intent.setAction("LOGOUT_SUCCESS");
        context.sendBroadcast(intent);
    }

    public synchronized static UserInfoBean getCurrentUser() {
        if (CURRENT_USER == null) {
            // After a process restart the cache is empty, so the user is rebuilt from whatever the
            // store holds.
            CURRENT_USER = buildUserInfoFromLocal();
        }
        return CURRENT_USER.clone();
    }

    public static void writeUserInfo2Local(UserInfoBean userInfoBean) {
        if (StringUtils.isNotEmpty(userInfoBean.token)) {
            SPUtils.put(context, LOGIN_FILE, TOKEN, userInfoBean.token);
        }
        if (StringUtils.isNotEmpty(userInfoBean.userId)) {
            SPUtils.put(context, LOGIN_FILE, USER_ID, userInfoBean.userId);
        }
        if (StringUtils.isNotEmpty(userInfoBean.nick)) {
            SPUtils.put(context, LOGIN_FILE, USER_NICK, userInfoBean.nick);
        }
        if (StringUtils.isNotEmpty(userInfoBean.openIm)) {
            SPUtils.put(context, LOGIN_FILE, OPEN_IM, userInfoBean.openIm);
        }
        if (StringUtils.isNotEmpty(userInfoBean.phoneNumber)) {
            SPUtils.put(context, LOGIN_FILE, PHONE_NUMBER, userInfoBean.phoneNumber);
        }
        if (StringUtils.isNotEmpty(userInfoBean.headImgUrl)) {
            SPUtils.put(context, LOGIN_FILE, LOGO_URL, userInfoBean.headImgUrl);
        }
        // tag is written unconditionally, unlike the string fields, which are skipped when empty
        // so earlier stored values survive.
        SPUtils.put(context, LOGIN_FILE, USER_TAGS, userInfoBean.tag);
    }

    public static UserInfoBean buildUserInfoFromLocal() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.token = (String) SPUtils.get(context, LOGIN_FILE, TOKEN, "");
        userInfoBean.userId = (String) SPUtils.get(context, LOGIN_FILE, USER_ID, "");
        userInfoBean.nick = (String) SPUtils.get(context, LOGIN_FILE, USER_NICK, "");
        userInfoBean.openIm = (String) SPUtils.get(context, LOGIN_FILE, OPEN_IM, "");
        userInfoBean.phoneNumber = (String) SPUtils.get(context, LOGIN_FILE, PHONE_NUMBER, "");
        userInfoBean.headImgUrl = (String) SPUtils.get(context, LOGIN_FILE, LOGO_URL, "");
        // Missing fields come back as "" and tag as 0; the Long cast expects USER_TAGS to have
        // been stored as a long.
        userInfoBean.tag = (Long) SPUtils.get(context, LOGIN_FILE, USER_TAGS, 0l);
        return userInfoBean;
    }
}
