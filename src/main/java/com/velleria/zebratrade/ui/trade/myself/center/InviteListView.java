/*
 * View that shows invite contacts as a map and reports errors.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.ui.base.ErrorCallback;

import java.util.Map;

public interface InviteListView extends ErrorCallback {

    void showInviteList(Map<String,String> inviteList);
}
