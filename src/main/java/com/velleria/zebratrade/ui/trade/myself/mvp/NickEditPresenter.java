/*
 * Saves a new nickname for the logged-in user through UserInfoModel and reports the outcome to an
 * INickEditView. The user id is read from LoginUtil at call time. Both errors and an empty reply
 * are tagged with the btn_logout view id. onDestroy runs the base teardown and then drops the view
 * and the model.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserInfoModel;
import com.velleria.zebratrade.ui.support.PresenterSupport;
import com.velleria.zebratrade.utils.LoginUtil;

import rx.Subscriber;
import rx.Subscription;

public class NickEditPresenter extends PresenterSupport {

    private INickEditView iNickEditView;
    private UserInfoModel userInfoModel;

    public NickEditPresenter(INickEditView iNickEditView){
        this.iNickEditView = iNickEditView;
        userInfoModel = new UserInfoModel();
    }

    public void modifyNick(String nick){
        // The result of getCurrentUser() is dereferenced at once, so a user must be logged in
        // before this is called. No scheduler is set, so delivery follows the model's observable.
        Subscription subscription = userInfoModel.modifyNick(nick, LoginUtil.getCurrentUser().userId)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if( e instanceof ResultException){
                            iNickEditView.onError(R.id.btn_logout,((ResultException) e).getMsg());
                        } else {
                            iNickEditView.onError(R.id.btn_logout,"修改姓名失败");
                        }
                    }

                    @Override
                    public void onNext(String nick) {
                        // The view is given the nickname the model emits, not the one passed in.
                        // An empty reply counts as a failure and shows the fallback message.
                        if( StringUtils.isNotEmpty(nick)) {
                            iNickEditView.onEdited(nick);
                        } else {
                            iNickEditView.onError(R.id.btn_logout,"修改姓名失败");
                        }
                    }
                });
        getSubscriptions().add(subscription);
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
        this.iNickEditView = null;
        userInfoModel = null;
    }
}
