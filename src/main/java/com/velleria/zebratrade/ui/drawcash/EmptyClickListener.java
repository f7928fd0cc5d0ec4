/*
 * One shared click listener whose only action is to call the empty
 * DrawCash2BankActivity.onEmptyClick; the activity hands it to its tip dialogs.
 */
package com.velleria.zebratrade.ui.drawcash;

import android.view.View;

/**
 * the empty click listener.
 */

final class EmptyClickListener implements View.OnClickListener {
  private static final EmptyClickListener INSTANCE = new EmptyClickListener();

  private EmptyClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    DrawCash2BankActivity.onEmptyClick(view);
  }

}
