/*
 * Callbacks for the photo-upload screen: it receives the loaded photo list and hears when saving
 * has finished.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface UploadPhotoView extends ILCEView {

    void showPhotoList(List<PhotoItem> photoList);

    void onUploadComplete();
}
