/*
 * Exposes the user HTTP endpoints as RxJava observables. Each method calls the matching UserApi
 * request and turns its raw result into either one value or a ResultException that carries the
 * server code and message. The request runs on the io scheduler and the result arrives on the
 * Android main thread. One lazily created instance holds the API proxy that all methods share.
 */
package com.velleria.zebratrade.data.repositry;

import com.velleria.zebratrade.data.api.UserApi;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.http.HttpEngine;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.rxhttp.HttpBaseAction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户数据源
 */

public class UserDataSource implements DataSource {

    /**
     * Created once in the private constructor from HttpEngine and reused by every request.
     */
    private UserApi mUserApi;

    private UserDataSource() {
        mUserApi = HttpEngine.getInstance().create(UserApi.class);
    }


    /**
     * The holder class is loaded on the first call, so the instance and its API proxy are built
     * only once.
     */
    public static UserDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取验证码
     * @param phone
     * @return
     */
    public Observable<Boolean> getAuthCode(String phone) {
        return mUserApi.getAuthCode(phone).flatMap(result -> {
            // Success here means code equals 1 rather than the success flag the other calls check;
            // any other code becomes a ResultException.
            if(result.code == 1){
                return  Observable.just(true);
            }
            return Observable.error(new ResultException(result.code,result.msg));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录
     * @param phone
     * @param authCode
     * @return
     */
    public  Observable<UserInfoBean> login(String phone, String authCode) {
        // Unwrapping the login response into a UserInfoBean, and turning failures into errors, is
        // left to HttpBaseAction.
        return mUserApi.login(phone,authCode).flatMap(new HttpBaseAction<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出登录
     * @param token
     * @return
     */
    public Observable<Boolean> logout(String token) {
        return mUserApi.logout(token).flatMap(result -> {
            if(result.success){
                return Observable.just(true);
            }
            return Observable.error(new ResultException(result.code,result.msg));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改头像
     * @param path
     * @param userId
     * @return
     */
    public Observable<String> modifyLogo(String path,String userId){
        return mUserApi.modifyLogo(path,userId).flatMap(result -> {
            if(result.success){
                // Emits the path the caller passed in, not anything from the server, so the caller
                // can show the new logo at once.
                return Observable.just(path);
            }
            return Observable.error(new ResultException(result.code,result.msg));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改昵称
     * @param nick
     * @param userId
     * @return
     */
    public Observable<String> modifyNick(String nick,String userId){
        return mUserApi.modifyNick(nick,userId).flatMap(result -> {
            if(result.success){
                // As with the logo, the emitted value is the nick argument itself once the server
                // reports success.
                return Observable.just(nick);
            }
            return Observable.error(new ResultException(result.code,result.msg));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * Initialization-on-demand holder; JVM class loading makes INSTANCE creation lazy and
     * one-time.
     */
    private static class SingletonHolder {
        private static final UserDataSource INSTANCE = new UserDataSource();
    }
}
