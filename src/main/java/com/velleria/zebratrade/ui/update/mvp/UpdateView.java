/*
 * View contract that adds showUpdate, for a received UpdateVO, to BaseView2.
 */
package com.velleria.zebratrade.ui.update.mvp;

import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.data.mvp.BaseView2;

public interface UpdateView extends BaseView2 {
    void showUpdate(UpdateVO update);
}
