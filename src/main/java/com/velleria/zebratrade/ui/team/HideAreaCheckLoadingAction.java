package com.velleria.zebratrade.ui.team;

import rx.functions.Action0;

/**
 * Hides the area-check loading state through hideAreaCheckLoading on the given fragment.
 */
final class HideAreaCheckLoadingAction implements Action0 {
  private final TeamCreateFirstFragment fragment;

  private HideAreaCheckLoadingAction(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.hideAreaCheckLoading();
  }

  public static Action0 of(TeamCreateFirstFragment fragment) {
    return new HideAreaCheckLoadingAction(fragment);
  }
}
