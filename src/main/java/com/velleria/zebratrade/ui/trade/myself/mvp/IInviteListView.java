/*
 * View contract that receives the invite list from InviteListPresenter as a string-to-string map.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.ui.support.IView;

import java.util.Map;

public interface IInviteListView extends IView {

    void onDataLoaded(Map<String,String> invites);

}
