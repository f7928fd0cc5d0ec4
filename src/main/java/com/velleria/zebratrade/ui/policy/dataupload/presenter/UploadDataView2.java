/*
 * View contract for uploading data. It receives photo items, upload progress as a percent, and
 * notice of a successful submit.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface UploadDataView2 extends BaseView2 {
    void onSubmitSuccess();

    void showPhotos(List<PhotoItem> list);

    void showProgress(int percent);
}
