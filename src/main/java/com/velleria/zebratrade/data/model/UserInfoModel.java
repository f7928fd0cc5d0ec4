/*
 * Forwards account operations to the UserDataSource singleton and returns its Observables
 * unchanged. These are requesting an auth code for a phone, logging in with phone and code,
 * logging out by token, and changing a nickname.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.repositry.UserDataSource;

import rx.Observable;

public class UserInfoModel {
    /**
     * Obtained once in the constructor; every method delegates to it.
     */
    private UserDataSource userDataSource;

    public UserInfoModel() {
        userDataSource = UserDataSource.getInstance();
    }

    public Observable<Boolean> getAuthCode(String phone) {
        return userDataSource.getAuthCode(phone);
    }

    public Observable<UserInfoBean> login(String phone, String authCode) {
        return userDataSource.login(phone, authCode);
    }

    public Observable<Boolean> logout(String token) {
        return userDataSource.logout(token);
    }

    public Observable<String> modifyNick(String nick, String userId) {
        return userDataSource.modifyNick(nick, userId);
    }
}
