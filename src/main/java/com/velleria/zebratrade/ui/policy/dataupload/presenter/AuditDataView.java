/*
 * View contract for the audit list. It receives the loaded photo items, on top of the calls
 * BaseView2 declares.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.List;

public interface AuditDataView extends BaseView2 {
    void showPhotos(List<PhotoItem> list);
}
