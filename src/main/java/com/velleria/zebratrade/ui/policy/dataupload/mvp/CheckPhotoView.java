/*
 * Photo check screen contract: shows loading and receives the photo whose audit was submitted.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PhotoItem;

public interface CheckPhotoView extends ILCEView {


    /**
     * 照片审核结果
     * @param item
     */
    void onAuditPhotoResult(PhotoItem item);
}
