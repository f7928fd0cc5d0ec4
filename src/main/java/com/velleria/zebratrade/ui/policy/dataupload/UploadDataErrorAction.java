package com.velleria.zebratrade.ui.policy.dataupload;

import rx.functions.Action1;

/**
 * Stateless handler that passes stream errors to UploadDataActivity.logError; one shared
 * instance serves all callers.
 */
final class UploadDataErrorAction implements Action1 {

  private static final UploadDataErrorAction instance = new UploadDataErrorAction();

  private UploadDataErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object error) {
    UploadDataActivity.logError((Throwable) error);
  }
}
