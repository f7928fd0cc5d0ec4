/*
 * Wires EditSendAddressActivity's widgets to its fields and click handlers, and later undoes that
 * wiring. bind looks up each required view in the source, casts it into the target field and
 * attaches debounced click listeners that call clickConfirm and clickArrowRight. The returned
 * ViewUnbinder keeps the two clicked views so unbind can detach their listeners. It then nulls the
 * bound fields.
 */
package com.velleria.zebratrade.ui.policy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class EditSendAddressActivity$$ViewBinder<T extends EditSendAddressActivity> implements ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own ViewUnbinder before any
    // view is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView throws when the id is missing from the layout, and the quoted
    // description names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_selected_area, "field 'tvSelectedArea'");
    target.tvSelectedArea = (TextView) finder.castView(view, R.id.tv_selected_area, "field 'tvSelectedArea'");
    view = (View) finder.findRequiredView(source, R.id.et_detail_address, "field 'detailAddress'");
    target.detailAddress = (EditText) finder.castView(view, R.id.et_detail_address, "field 'detailAddress'");
    view = (View) finder.findRequiredView(source, R.id.et_recipients_name, "field 'recipName'");
    target.recipName = (EditText) finder.castView(view, R.id.et_recipients_name, "field 'recipName'");
    view = (View) finder.findRequiredView(source, R.id.et_recipients_phone, "field 'recipPhone'");
    target.recipPhone = (EditText) finder.castView(view, R.id.et_recipients_phone, "field 'recipPhone'");
    // One view backs both the confirm field and the clickConfirm handler, so its description
    // mentions both.
    view = (View) finder.findRequiredView(source, R.id.bt_confirm, "field 'confirm' and method 'clickConfirm'");
    target.confirm = (Button) finder.castView(view, R.id.bt_confirm, "field 'confirm'");
    // The view is kept on the unbinder because target.confirm is nulled on unbind, yet the
    // listener still has to be removed.
    unbinder.confirmView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one already being handled,
    // which guards against a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    // The area row gets only a click handler and no field, so the unbinder's areaView is the one
    // reference kept to it.
    view = (View) finder.findRequiredView(source, R.id.rl_selected_area, "method 'clickArrowRight'");
    unbinder.areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickArrowRight();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends EditSendAddressActivity> implements Unbinder {
    private T target;

    View confirmView;
    View areaView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of silently running clearFields on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvSelectedArea = null;
      target.detailAddress = null;
      target.recipName = null;
      target.recipPhone = null;
      // Listeners are detached before the fields are nulled, so the retained views no longer call
      // back into the activity.
      confirmView.setOnClickListener(null);
      target.confirm = null;
      areaView.setOnClickListener(null);
    }
  }
}
