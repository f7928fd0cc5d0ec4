/*
 * Wires LoginActivity's phone and code inputs and its two buttons by id. It attaches debounced
 * click listeners that call clickAuthCode and clickLogin on the target. The returned unbinder
 * detaches those listeners and nulls every bound field.
 */
package com.velleria.zebratrade.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'");
    target.inputPhone = finder.castView(view, R.id.input_phone, "field 'inputPhone'");
    view = finder.findRequiredView(source, R.id.input_code, "field 'inputCode'");
    target.inputCode = finder.castView(view, R.id.input_code, "field 'inputCode'");
    // The same view is stored in btnAuthCode and also kept in the unbinder, so its listener can be
    // removed later.
    view = finder.findRequiredView(source, R.id.btn_authcode, "field 'btnAuthCode' and method 'clickAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btn_authcode, "field 'btnAuthCode'");
    unbinder.viewAuthCode = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread's next
    // loop pass, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAuthCode();
      }
    });
    view = finder.findRequiredView(source, R.id.input_login, "field 'btnLogin' and method 'clickLogin'");
    target.btnLogin = finder.castView(view, R.id.input_login, "field 'btnLogin'");
    unbinder.viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;
    View viewAuthCode;
    View viewLogin;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.inputPhone = null;
      target.inputCode = null;
      // Listeners are removed before the views are released, so the anonymous listeners, which
      // hold the target, no longer keep the activity reachable through the views.
      viewAuthCode.setOnClickListener(null);
      viewAuthCode = null;
      target.btnAuthCode = null;
      viewLogin.setOnClickListener(null);
      viewLogin = null;
      target.btnLogin = null;
      target = null;
    }
  }
}
