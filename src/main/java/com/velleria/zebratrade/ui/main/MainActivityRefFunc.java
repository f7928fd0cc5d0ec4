/*
 * Single shared, stateless RxJava function that passes each WeakReference to
 * MainActivity.mapReference and returns its result; other types throw ClassCastException.
 */
package com.velleria.zebratrade.ui.main;

import java.lang.ref.WeakReference;

import rx.functions.Func1;

final class MainActivityRefFunc implements Func1 {
  private static final MainActivityRefFunc INSTANCE = new MainActivityRefFunc();

  private MainActivityRefFunc() {
  }

  @Override 
  public Object call(Object p0) {
    return MainActivity.mapReference((WeakReference) p0);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
