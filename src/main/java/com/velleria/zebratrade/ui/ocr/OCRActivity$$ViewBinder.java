/*
 * Binds the seven OCR screen views by resource id into the matching fields of the activity, and
 * gives six of them a debouncing click listener that calls the activity's handler. Each clickable
 * view is also stored in a ViewUnbinder, which bind returns. Calling unbind later detaches those
 * listeners and nulls the activity fields. An unbinder works once: a second unbind throws.
 */
package com.velleria.zebratrade.ui.ocr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class OCRActivity$$ViewBinder<T extends OCRActivity> implements ViewBinder<T> {
  /**
   * The unbinder is created first so that each clickable view can be stored in it as soon as it is
   * bound. findRequiredView fails with the given description if the layout lacks the id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.status_container, "field 'statusContainer'");
    // castView checks the found view against the declared field type, here FrameLayout, and uses
    // the same description in its error.
    target.statusContainer = finder.castView(view, R.id.status_container, "field 'statusContainer'");
    view = finder.findRequiredView(source, R.id.btnTakeAgain, "field 'btnTakeAgain' and method 'clickTakeAgain'");
    target.btnTakeAgain = finder.castView(view, R.id.btnTakeAgain, "field 'btnTakeAgain'");
    unbinder.takeAgainView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes straight after another
    // one, so a fast double tap runs clickTakeAgain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTakeAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSelectAgain, "field 'btnSelectAgain' and method 'clickSelectAgain'");
    target.btnSelectAgain = finder.castView(view, R.id.btnSelectAgain, "field 'btnSelectAgain'");
    unbinder.selectAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSelectAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.btnImgTake, "field 'btnImgTake' and method 'clickImageTake'");
    target.btnImgTake = finder.castView(view, R.id.btnImgTake, "field 'btnImgTake'");
    unbinder.imgTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickImageTake();
      }
    });
    view = finder.findRequiredView(source, R.id.btnImgConfirmUpload, "field 'btnImgConfirmUpload' and method 'clickImgConfirmUpload'");
    // No cast is needed here because the target field is declared as plain View.
    target.btnImgConfirmUpload = view;
    unbinder.confirmUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickImgConfirmUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.btnImgConfirmResult, "field 'btnImgConfirmResult' and method 'clickImgUploadResult'");
    target.btnImgConfirmResult = finder.castView(view, R.id.btnImgConfirmResult, "field 'btnImgConfirmResult'");
    unbinder.confirmResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickImgUploadResult();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCancel();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Keeps the target and each view that got a listener, so listeners can still be removed after
   * the target's fields are nulled.
   */
  protected static class ViewUnbinder<T extends OCRActivity> implements Unbinder {
    private T target;

    View takeAgainView;
    View selectAgainView;
    View imgTakeView;
    View confirmUploadView;
    View confirmResultView;
    View backView;
    View cancelView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.statusContainer = null;

      // Listeners are removed through the stored views, not the target fields, because those
      // fields are being nulled in this same pass.
      takeAgainView.setOnClickListener(null);
      target.btnTakeAgain = null;
      selectAgainView.setOnClickListener(null);
      target.btnSelectAgain = null;
      imgTakeView.setOnClickListener(null);
      target.btnImgTake = null;
      confirmUploadView.setOnClickListener(null);
      target.btnImgConfirmUpload = null;
      confirmResultView.setOnClickListener(null);
      target.btnImgConfirmResult = null;
      backView.setOnClickListener(null);
      target.btnBack = null;
      cancelView.setOnClickListener(null);
      target.btnCancel = null;
    }
  }
}
