/*
 * Changes the signed-in user's avatar by uploading the picked file and then sending the returned
 * URL as the user's new logo. The view then shows either the new avatar or a fixed failure text,
 * anchored to the logo area. Work runs on the IO scheduler, and results arrive on the Android main
 * thread.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.model.FileUploadModel;
import com.velleria.zebratrade.data.repository.UserRepository;
import com.velleria.zebratrade.ui.base.BasePresenter;
import com.velleria.zebratrade.util.UserSession;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvatarPresenter extends BasePresenter {
    private AvatarView view;
    private UserRepository repository = UserRepository.getInstance();

    public AvatarPresenter(AvatarView view) {
        this.view = view;
    }

    /**
     * The user id is read inside flatMap, so it is taken when the upload emits its URL, not when
     * this method is called.
     */
    public void uploadAvatar(String fileName) {
        getSubscriptions().add(FileUploadModel.uploadFile(fileName)
            .flatMap(url -> requestAvatarUpdate((String)url))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Any error from the upload or the logo update ends here, with the same text
                    // as an empty result.
                    view.showError(R.id.area_logo, "修改头像失败");
                }

                @Override
                public void onNext(Object o) {
                    handleAvatar((String) o);
                }

                public void handleAvatar(String avatarUrl) {
                    // An empty URL here means requestAvatarUpdate skipped the logo update or the
                    // update itself returned nothing.
                    if (StringUtils.isEmpty(avatarUrl)) {
                        view.showError(R.id.area_logo, "修改头像失败");
                    } else {
                        view.showAvatar(avatarUrl);
                    }
                }
            }));
    }

    final Observable requestAvatarUpdate(String avatarUrl) {
        // an empty upload result is passed on as an empty url, which shows the failure message
        if (StringUtils.isEmpty(avatarUrl)) {
            return Observable.just("");
        }
        return repository.modifyLogo(avatarUrl, UserSession.getUser().userId);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Clears the view and repository after base teardown; uploadAvatar needs both, so it must
        // not run after this.
        view = null;
        repository = null;
    }
}
