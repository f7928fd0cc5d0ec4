/*
 * Callback that lets the view know an order upload succeeded.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.ILCEView;

public interface UploaderOrderView extends ILCEView {

    void onUploadOrderSuccess();
}
