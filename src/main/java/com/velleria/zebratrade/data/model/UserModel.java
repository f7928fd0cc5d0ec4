/*
 * Forwards login-related calls to the UserRepository obtained at construction: requesting a
 * verification code, logging in with phone and code, checking a token and changing a nickname.
 * Each repository Observable is returned unchanged, with no extra threading or checks.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.repository.UserRepository;

import rx.Observable;

public class UserModel
{
    private UserRepository repository;

    public UserModel(){
        repository = UserRepository.getInstance();
    }

    /**
     * 获取验证码
     */
    public Observable<Boolean> verifyPhone(String phone){
        return repository.sendAuthCode(phone);
    }

    /**
     * 登录
     */
    public Observable<UserInfoBean> login(String phone, String authCode){
        return repository.login(phone,authCode);
    }

    /**
     * 是否登录
     */
    public Observable<Boolean> checkToken(String token){
        return repository.logout(token);
    }

    /**
     * 修改昵称
     */
    public Observable<String> updateNickname(String nick, String userId){
        return repository.modifyNick(nick,userId);
    }
}
