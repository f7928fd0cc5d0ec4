/*
 * Butter Knife binder for UserInfoActivity. It looks up the five required views by id and casts
 * each into its field. It wires debouncing clicks from the logo area, the save button and the
 * logout button to pickLogo, saveNick and logout. InnerUnbinder removes those three listeners,
 * then nulls all five fields and its own target.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * Binds the profile screen's fields and its three click handlers.
 */
public class UserInfoActivity$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.myself.UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // The description names both the field and the method, so a missing id reports both in the
    // exception.
    view = finder.findRequiredView(source, R.id.area_logo, "field 'areaLogo' and method 'pickLogo'");
    target.areaLogo = finder.castView(view, R.id.area_logo, "field 'areaLogo'");
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickLogo();
      }
    });
    // The logo image and the nickname input get no listener; only the three clickable views do.
    view = finder.findRequiredView(source, R.id.img_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.img_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.input_nick, "field 'inputNick'");
    target.inputNick = finder.castView(view, R.id.input_nick, "field 'inputNick'");
    view = finder.findRequiredView(source, R.id.btn_save_nick, "field 'saveNick' and method 'saveNick'");
    target.saveNick = finder.castView(view, R.id.btn_save_nick, "field 'saveNick'");
    // Debounced the same way, so a quick double tap saves the nickname only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'logout' and method 'logout'");
    target.logout = finder.castView(view, R.id.btn_logout, "field 'logout'");
    // Debouncing here keeps a double tap from calling logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends com.velleria.zebratrade.ui.trade.myself.UserInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once; the first call clears target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The three listeners are removed before their fields are nulled, because they are reached
      // through those fields. This also drops the listeners' reference to the activity.
      target.areaLogo.setOnClickListener(null);
      target.saveNick.setOnClickListener(null);
      target.logout.setOnClickListener(null);
      target.areaLogo = null;
      target.logo = null;
      target.inputNick = null;
      target.saveNick = null;
      target.logout = null;
      target = null;
    }
  }
}
