/*
 * Forwards the province and city chosen in an AreaPicker to DrawCash2BankActivity.applyArea, which
 * fills the bank location field and closes the picker; instances come only from create().
 */
package com.velleria.zebratrade.ui.drawcash;

import com.velleria.zebratrade.ui.widget.wheel.widget.views.AreaPicker;

/**
 * area changed listener.
 */

final class AreaChangeListener implements AreaPicker.OnAreaChangedListener {
  private final DrawCash2BankActivity activity;

  private AreaChangeListener(DrawCash2BankActivity activity) {
    this.activity = activity;
  }

  public static AreaPicker.OnAreaChangedListener create(DrawCash2BankActivity activity) {
    return new AreaChangeListener(activity);
  }

  @Override
  public void onAreaSelected(String province, String city) {
    activity.applyArea(province, city);
  }

}
