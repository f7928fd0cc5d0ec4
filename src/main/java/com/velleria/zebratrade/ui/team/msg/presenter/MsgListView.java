/*
 * View contract for the message list: BaseView2 plus a callback that receives the loaded TeamMsg
 * list.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.team.TeamMsg;

import java.util.List;

public interface MsgListView extends BaseView2 {
    void showMessages(List<TeamMsg> list);
}
