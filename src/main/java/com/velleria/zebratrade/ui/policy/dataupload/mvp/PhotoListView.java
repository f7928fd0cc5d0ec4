/*
 * Screen callbacks that PhotoListPresenter drives, extending ILCEView's loading and error hooks.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface PhotoListView extends ILCEView {
    void showPhotoList(List<PhotoItem> list);

    void uploadComplete();

    void onAuditOrderResult(int status);

    void showMsg(int type);

}
