/*
 * A single shared listener that ImManager.loginWithCredentials registers before each login;
 * onMessageComing forwards to ImManager.handleMessageComing, whose body is empty.
 */
package com.velleria.zebratrade.im;

import com.alibaba.mobileim.IYWUIPushListener;

final class ImPushListener implements IYWUIPushListener {

    private static final ImPushListener INSTANCE = new ImPushListener();

    private ImPushListener() {
        super();
    }

    public static IYWUIPushListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onMessageComing() {
        ImManager.handleMessageComing();
    }

}
