/*
 * Uploads a local image, saves the resulting URL as the current user's logo, and reports the
 * outcome to the view. The upload result is fed into a flatMap that calls the user data source,
 * and the whole chain is kept in the support class's subscription list. A blank URL at either step
 * and any error both end in the same logo-area error message. onDestroy drops the view and data
 * source references, so updateLogo must not be called after it.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.model.AliMediaModel;
import com.velleria.zebratrade.data.repositry.UserDataSource;
import com.velleria.zebratrade.ui.support.PresenterSupport;
import com.velleria.zebratrade.utils.LoginUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends PresenterSupport {

    private IUserInfoView userInfoView;
    private UserDataSource userDataSource = UserDataSource.getInstance();

    public UserInfoPresenter(IUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }

    public void updateLogo(String localLogoPath) {
        getSubscriptions().add(
                AliMediaModel.upload(localLogoPath).flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        String logoUrl = (String) o;
                        if(StringUtils.isBlank(logoUrl)){
                            // Emitting an empty string instead of an error lets a failed upload
                            // reach onNext, where the blank value is reported like a failed save.
                            return Observable.just("");
                        }
                        // Whatever String this emits is handed to onNext as the new logo URL; it
                        // needs a logged-in user, because it reads the current user's id.
                        return userDataSource.modifyLogo(logoUrl, LoginUtil.getCurrentUser().userId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        userInfoView.onError(R.id.area_logo, "修改头像失败");
                    }

                    @Override
                    public void onNext(String logoUrl) {
                        // A blank string here means either the upload or the save produced nothing
                        // usable.
                        if(StringUtils.isBlank(logoUrl)){
                            userInfoView.onError(R.id.area_logo, "修改头像失败");
                        } else {
                            userInfoView.onLogoUpdated(logoUrl);
                        }
                    }
                })
        );

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the view and the data source are gone for this presenter.
        userInfoView = null;
        userDataSource = null;
    }
}
