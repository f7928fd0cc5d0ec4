/*
 * Callbacks that ModifyInfoPresenter delivers on the main thread: the loaded basic order info, and
 * a signal that the update completed.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.server.GetOrderBasicInfoResponse;

/**
 * 保单修改界面
 */
public interface ModifyInfoView extends BaseView2 {

    void onOrderInfoLoaded(GetOrderBasicInfoResponse getOrderBasicInfoResponse);

    void onModifySuccess();
}
