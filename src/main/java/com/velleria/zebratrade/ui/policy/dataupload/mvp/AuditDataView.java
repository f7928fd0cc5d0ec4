/*
 * Audit screen contract: shows the photo list and reacts to an order audit result, plus the
 * loading states inherited from ILCEView.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface AuditDataView extends ILCEView {
    /**
     * 审核结果
     *
     * @param status
     */
    void onAuditOrderResult(int status);

    /**
     * 显示所有的照片
     * @param photoItems
     */
    void showPhotoList(List<PhotoItem> photoItems);
}
