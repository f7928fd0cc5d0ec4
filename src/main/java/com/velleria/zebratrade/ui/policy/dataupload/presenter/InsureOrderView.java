/*
 * Extends the base view contract with a single upload success callback.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BaseView2;

public interface InsureOrderView extends BaseView2 {

    void onUploadSuccess();

}
