/*
 * Receives the loaded member list; showLoading and hideLoading are inherited from BaseView2.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.team.MemberListVO;

public interface MemberListView extends BaseView2 {
    void showMemberList(MemberListVO memberList);
}
