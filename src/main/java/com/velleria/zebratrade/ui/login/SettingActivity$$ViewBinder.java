/*
 * Looks up the six views of SettingActivity by id and assigns them to its fields, then returns an
 * unbinder that nulls those same fields. Every lookup is required, so bind must run after the
 * activity's layout is set, and the returned unbinder can be used only once.
 */
package com.velleria.zebratrade.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when a view is missing or of the wrong
    // type.
    view = finder.findRequiredView(source, R.id.btn_about, "field 'about'");
    target.about = finder.castView(view, R.id.btn_about, "field 'about'");

    view = finder.findRequiredView(source, R.id.btn_check_update, "field 'btn_check_update'");
    target.btn_check_update = finder.castView(view, R.id.btn_check_update, "field 'btn_check_update'");

    view = finder.findRequiredView(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.tvCurrentVersion, "field 'tvCurrentVersion'");

    view = finder.findRequiredView(source, R.id.btn_clear_cache, "field 'cache'");
    target.cache = finder.castView(view, R.id.btn_clear_cache, "field 'cache'");

    view = finder.findRequiredView(source, R.id.btn_logout, "field 'logout'");
    target.logout = finder.castView(view, R.id.btn_logout, "field 'logout'");

    view = finder.findRequiredView(source, R.id.label_cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.label_cache_size, "field 'cacheSize'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so bindings are cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected and marks this unbinder as used.
      target = null;
    }

    protected void unbindViews(T target) {
      target.about = null;
      target.btn_check_update = null;
      target.tvCurrentVersion = null;

      target.cache = null;
      target.logout = null;
      target.cacheSize = null;
    }
  }
}
