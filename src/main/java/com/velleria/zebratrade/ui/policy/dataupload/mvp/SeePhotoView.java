/*
 * View contract that adds a photo-list display to ILCEView's loading and error callbacks.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface SeePhotoView extends ILCEView {
    void showPhotoList(List<PhotoItem> list);
}
