/*
 * Wires UpdateDialogActivity's views and click handlers. bind looks up each required view by id
 * and casts it into the target's field. It attaches debouncing click listeners that call the
 * activity's cancel, exit and update methods. The three clickable views are also kept on the
 * unbinder, so unbind can detach their listeners and null every bound field. A missing or wrongly
 * typed view makes findRequiredView or castView fail, with the field named in the message.
 */
package com.velleria.zebratrade.ui.update;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class UpdateDialogActivity$$ViewBinder<T extends UpdateDialogActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so each clickable view can be recorded on it as it is bound.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View tvTitle = (View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(tvTitle, R.id.title, "field 'tvTitle'");
        View tvContent = (View) finder.findRequiredView(source, R.id.content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(tvContent, R.id.content, "field 'tvContent'");
        View checkboxNeverPrompt = (View) finder.findRequiredView(source, R.id.checkbox_never_prompt, "field 'checkboxNeverPrompt'");
        target.checkboxNeverPrompt = (CheckBox) finder.castView(checkboxNeverPrompt, R.id.checkbox_never_prompt, "field 'checkboxNeverPrompt'");
        // One lookup serves both the field and the click handler, so the description names both.
        View view = (View) finder.findRequiredView(source, R.id.cancel_update, "field 'tvCancelUpdate' and method 'clickCancelUpdate'");
        target.tvCancelUpdate = (TextView) finder.castView(view, R.id.cancel_update, "field 'tvCancelUpdate'");
        unbinder.cancelView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does
        // not run clickCancelUpdate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancelUpdate();
            }
        });
        View view1 = (View) finder.findRequiredView(source, R.id.exit_app, "field 'tvExitApp' and method 'clickExitApp'");
        target.tvExitApp = (TextView) finder.castView(view1, R.id.exit_app, "field 'tvExitApp'");
        unbinder.exitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickExitApp();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.ok_update, "field 'tvOkUpdate' and method 'clickUpdate'");
        target.tvOkUpdate = (TextView) finder.castView(view2, R.id.ok_update, "field 'tvOkUpdate'");
        unbinder.updateView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpdate();
            }
        });
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can supply its own unbinder type.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    protected static class ActivityUnbinder<T extends UpdateDialogActivity> implements Unbinder {
        private T target;

        View cancelView;

        View exitView;

        View updateView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one has already nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            // Clearing the target makes the unbinder single-use and stops it from holding the
            // activity.
            target = null;
        }

        protected void clearViews(T target) {
            target.tvTitle = null;
            target.tvContent = null;
            target.checkboxNeverPrompt = null;
            cancelView.setOnClickListener(null);
            target.tvCancelUpdate = null;
            exitView.setOnClickListener(null);
            target.tvExitApp = null;
            updateView.setOnClickListener(null);
            target.tvOkUpdate = null;
        }
    }
}
