/*
 * Callbacks for user-info edits: the name was saved, a new logo URL, or an error tagged with a
 * view id.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

public interface IUserInfoView {

    void onNameUpdated();

    void onLogoUpdated(String url);

    void onError(int viewId,String error);

}
