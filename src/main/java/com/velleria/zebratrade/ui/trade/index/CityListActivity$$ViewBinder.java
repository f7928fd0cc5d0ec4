/*
 * Butter Knife binder that looks up the search layout, the search field and the city list in the
 * source by id and assigns them to the CityListActivity's fields. It returns an unbinder that sets
 * those same three fields back to null. findRequiredView fails for a missing view, and castView
 * fails for a view of the wrong type.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CityListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.cityListView, "field 'cityListView'");
    target.cityListView = finder.castView(view, R.id.cityListView, "field 'cityListView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder whose unbindViews clears additional
   * fields.
   */
  protected CityListUnbinder<T> createUnbinder(T target) {
    return new CityListUnbinder<>(target);
  }

  protected static class CityListUnbinder<T extends CityListActivity> implements Unbinder {
    private T target;

    protected CityListUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.searchLayout = null;
      target.searchEditText = null;
      target.cityListView = null;
    }
  }
}
