/*
 * Adapts a dialog click to TeamCreateFirstFragment: each click passes the dialog and the clicked
 * item's index to onWorkingLifeSelected on the fragment given to of, and each of call builds a new
 * listener.
 */
package com.velleria.zebratrade.ui.team;

import android.content.DialogInterface;

final class FirstFragmentDialogClickListener implements DialogInterface.OnClickListener {
  private final TeamCreateFirstFragment fragment;

  private FirstFragmentDialogClickListener(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onWorkingLifeSelected(dialog, which);
  }

  public static DialogInterface.OnClickListener of(TeamCreateFirstFragment fragment) {
    return new FirstFragmentDialogClickListener(fragment);
  }
}
