/*
 * Callbacks for NickEditPresenter: either the saved nickname, or an error tagged with a view id.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

public interface INickEditView {

    void onEdited(String nick);

    void onError(int tag,String msg);

}
