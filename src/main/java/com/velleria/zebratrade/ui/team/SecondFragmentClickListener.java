/*
 * View click listener that forwards each clicked view to onLogoOptionClick on the
 * TeamCreateSecondFragment bound by of; every of call builds a new listener.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;

final class SecondFragmentClickListener implements View.OnClickListener {
  private final TeamCreateSecondFragment fragment;

  private SecondFragmentClickListener(TeamCreateSecondFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onLogoOptionClick(view);
  }

  public static View.OnClickListener of(TeamCreateSecondFragment fragment) {
    return new SecondFragmentClickListener(fragment);
  }
}
