/*
 * Binds the activity's tab strip and submit button from a view source, and routes clicks on the
 * button to the activity's submitOrNext through a debouncing listener. bind returns an unbinder
 * that keeps the button view, so unbind can detach the click listener and null both fields. Unbind
 * works only once.
 */
package com.velleria.zebratrade.ui.trade.insurecombo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class InsureComboActivity$$ViewBinder<T extends InsureComboActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the button view can be stored on it as soon as the view is
    // found.
    InsureComboActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.submitOrnext, "field 'btnSubmit' and method 'submitOrNext'");
    target.btnSubmit = finder.castView(view, R.id.submitOrnext, "field 'btnSubmit'");
    // The button view is kept on the unbinder so unbindViews can remove the click listener without
    // going through target.btnSubmit.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submitOrNext();
      }
    });
    return unbinder;
  }

  protected InsureComboActivityUnbinder<T> createUnbinder(T target) {
    return new InsureComboActivityUnbinder<T>(target);
  }

  protected static class InsureComboActivityUnbinder<T extends InsureComboActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InsureComboActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of each unbind, so a second call fails here with
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tabs = null;
      submitView.setOnClickListener(null);
      target.btnSubmit = null;
    }
  }
}
