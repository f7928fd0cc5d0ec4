/*
 * Screen contract for UploadDataPresenter: it receives the loaded photo list, and a signal once
 * the order's submit step succeeds.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface UploadDataView extends BaseView2 {
  void showPhotos(List<PhotoItem> itemList);

  void onSubmitSuccess();

}
