/*
 * Binds AboutActivity's version text, service-phone row and phone-number text from the given
 * source by id. It returns an unbinder that sets those three fields back to null.
 */
package com.velleria.zebratrade.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.about_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.about_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.about_service_phone, "field 'servicePhone'");
    target.servicePhone = finder.castView(view, R.id.about_service_phone, "field 'servicePhone'");
    view = finder.findRequiredView(source, R.id.about_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.about_phone_number, "field 'tvPhoneNumber'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvVersion = null;
      target.servicePhone = null;
      target.tvPhoneNumber = null;
      target = null;
    }
  }
}
