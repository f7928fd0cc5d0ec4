/*
 * Callbacks PhotoAuditPresenter reports to: the loaded photos, the echoed verdict status, and the
 * first item of a successful audit submission.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface PhotoAuditView extends BaseView2 {
  void onAuditSuccess(PhotoItem item);

  void onPhotosLoaded(List<PhotoItem> photos);

  void onAuditFinished(int status);
}
