/*
 * Screen contract for PhotoListPresenter; showProgress receives the status value the presenter has
 * just sent successfully.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface PhotoListView extends BaseView2 {

    void showPhotos(List<PhotoItem> list);


    void showProgress(int status);

}
