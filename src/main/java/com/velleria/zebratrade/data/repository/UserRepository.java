/*
 * Wraps the user web API for sign-in, sign-out and profile changes, and returns Observables. Each
 * public method calls the API and passes the response through flatMap to a small result function,
 * which calls one of the static check methods here; login uses ResultUnwrapFunc instead. The
 * request runs on the io scheduler and results arrive on the Android main thread. The check
 * methods turn a failed response into an error carrying its code and message, so subscribers see
 * failures in onError. The API service is created on the first getInstance call.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.api.UserApi;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.ResultOld;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;
import com.velleria.zebratrade.data.http.exception.ResultException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRepository {

    private static class InstanceHolder {
        private static final UserRepository INSTANCE = new UserRepository();
    }

    public static UserRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UserApi userApi;

    private UserRepository() {
        userApi = RetrofitSingleton.getInstance().createService(UserApi.class);
    }

    /**
     * The Result format signals success only by a code of exactly 1. For example, code 0 with msg
     * "x" becomes a ResultException(0, "x").
     */
    static Observable checkResult(Result result) {
        if (result.code == 1) {
            return Observable.just(true);
        }
        return Observable.error(new ResultException(result.code, result.msg));
    }

    /**
     * The ResultOld format uses its success flag instead, and its code and message are read only
     * on failure.
     */
    static Observable checkOldResult(ResultOld result) {
        if (result.success) {
            return Observable.just(true);
        }
        return Observable.error(new ResultException(result.code, result.msg));
    }

    /**
     * 校验修改头像结果，成功时返回图片路径
     */
    static Observable checkLogoResult(String path, ResultOld result) {
        if (result.success) {
            return Observable.just(path);
        }
        return Observable.error(new ResultException(result.code, result.msg));
    }

    /**
     * 校验修改昵称结果，成功时返回昵称
     */
    static Observable checkNickResult(String nick, ResultOld result) {
        if (result.success) {
            return Observable.just(nick);
        }
        return Observable.error(new ResultException(result.code, result.msg));
    }

    /**
     * 获取登录验证码
     *
     * @param phoneNo
     * @return
     */
    public Observable<Boolean> sendAuthCode(String phoneNo) {
        // Nothing is sent until the Observable is subscribed. The request then runs on an io
        // thread, and the true or the error arrives on the main thread.
        return userApi.getAuthCode(phoneNo)
                .flatMap(ResultFunc.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录
     *
     * @param phoneNo
     * @param authCode
     * @return
     */
    public Observable<UserInfoBean> login(String phoneNo, String authCode) {
        return userApi.login(phoneNo, authCode)
                .flatMap(new ResultUnwrapFunc<UserInfoBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登出
     *
     * @param token token
     * @return 登出结果检查
     */
    public Observable<Boolean> logout(String token) {
        return userApi.logout(token)
                .flatMap(OldResultFunc.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改头像
     *
     * @param imgPath
     * @param userId
     * @return
     */
    public Observable<String> modifyLogo(String imgPath, String userId) {
        // The emitted string is the imgPath passed in, which PathResultFunc echoes back once the
        // server reports success.
        return userApi.modifyLogo(imgPath, userId)
                .flatMap(PathResultFunc.create(imgPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改昵称
     *
     * @param nick
     * @param userId
     * @return
     */
    public Observable<String> modifyNick(String nick, String userId) {
        return userApi.modifyNick(nick, userId)
                .flatMap(NickResultFunc.create(nick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
