/*
 * Saves a new nickname for the signed-in user through UserModel and reports back through the view.
 * A non-empty returned nickname is confirmed, while an empty one or any error is shown against the
 * btn_logout view id.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserModel;
import com.velleria.zebratrade.ui.base.BasePresenter;
import com.velleria.zebratrade.util.UserSession;

import rx.Subscriber;

public class NickEditPresenter extends BasePresenter {

    private NickEditView view;

    private UserModel model;

    public NickEditPresenter(NickEditView iNickEditView) {
        view = iNickEditView;
        model = new UserModel();
    }

    public void updateNick(String nick) {
        // The user id is read from UserSession here, when the call is built, before anything
        // subscribes.
        getSubscriptions().add(model.updateNickname(nick, UserSession.getUser().userId).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A ResultException supplies the server message; other errors use an empty
                // message.
                if (e instanceof ResultException) {
                    view.showError(R.id.btn_logout, ((ResultException) e).getErrorMessage());
                } else {
                    view.showError(R.id.btn_logout, "");
                }
            }

            @Override
            public void onNext(Object o) {
                handleNick((String) o);
            }

            // The view is given the nickname the model returned, not the one passed to updateNick.
            public void handleNick(String nick) {
                if (StringUtils.isNotEmpty(nick)) {
                    view.onNickSaved(nick);
                } else {
                    view.showError(R.id.btn_logout, "");
                }
            }

        }));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        view = null;
        model = null;
    }
}
