/*
 * Connects the activity's fields and click handlers to views in its layout through Butter Knife.
 * bind looks up each view by id through the Finder and casts it into the matching field of the
 * target. For each clickable view it installs a listener that calls the target's handler, and it
 * keeps those views on the returned unbinder. unbind later nulls the target's fields and removes
 * those listeners, and it can run only once.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.ClearEditText;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class UploadInsureOrderActivity$$ViewBinder<T extends UploadInsureOrderActivity> implements ViewBinder<T> {

  /**
   * Each findRequiredView throws at once, naming the given description, if the id is not in the
   * source, so a layout missing any of these views cannot be bound.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_comercial, "field 'layout_comercial'");
    target.layout_comercial = view;
    view = finder.findRequiredView(source, R.id.layout_addphoto_comercial, "field 'layout_addphoto_comercial'");
    target.layout_addphoto_comercial = view;
    view = finder.findRequiredView(source, R.id.layout_compusory, "field 'layout_compusory'");
    target.layout_compusory = view;
    view = finder.findRequiredView(source, R.id.layout_addphoto_compusory, "field 'layout_addphoto_compusory'");
    target.layout_addphoto_compusory = view;
    view = finder.findRequiredView(source, R.id.etCompusoryOrderNum, "field 'etCompusoryOrderNum'");
    // castView converts the found view to the field's declared type, ClearEditText here; the
    // description names the field in any error it raises.
    target.etCompusoryOrderNum = finder.castView(view, R.id.etCompusoryOrderNum, "field 'etCompusoryOrderNum'");
    view = finder.findRequiredView(source, R.id.imageCompusory, "field 'imageCompusory' and method 'clickImageCompusory'");
    target.imageCompusory = finder.castView(view, R.id.imageCompusory, "field 'imageCompusory'");
    // The same view is also kept on the unbinder so its click listener can still be removed in
    // unbind after the target's field is nulled.
    unbinder.compusoryPhotoView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImageCompusory();
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeleteCompusory, "field 'btnDeleteCompusory'");
    target.btnDeleteCompusory = finder.castView(view, R.id.btnDeleteCompusory, "field 'btnDeleteCompusory'");
    view = finder.findRequiredView(source, R.id.etCommerailOrderNum, "field 'etCommerailOrderNum'");
    target.etCommerailOrderNum = finder.castView(view, R.id.etCommerailOrderNum, "field 'etCommerailOrderNum'");
    view = finder.findRequiredView(source, R.id.imageCommerial, "field 'imageCommerial' and method 'clickImageCommerial'");
    target.imageCommerial = finder.castView(view, R.id.imageCommerial, "field 'imageCommerial'");
    unbinder.commercialPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImageCommerial();
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeleteCommerial, "field 'btnDeleteCommerial'");
    target.btnDeleteCommerial = finder.castView(view, R.id.btnDeleteCommerial, "field 'btnDeleteCommerial'");
    // This button has no field on the target and is bound only for its click handler, so the
    // unbinder holds the one reference needed to clear it.
    view = finder.findRequiredView(source, R.id.btnAddPhotoCompusory, "method 'btnAddPhotoCompusory'");
    unbinder.addCompusoryPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddPhotoCompusory();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAddPhotoCommerial, "method 'btnAddPhotoCommerial'");
    unbinder.addCommercialPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddPhotoCommerial();
      }
    });
    view = finder.findRequiredView(source, R.id.okbutton, "method 'clickOkButton'");
    unbinder.okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOkButton();
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass can return its own unbinder.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that got a click listener, until unbind.
   */
  protected static class BindingUnbinder<T extends UploadInsureOrderActivity> implements Unbinder {
    private T target;

    View compusoryPhotoView;
    View commercialPhotoView;
    View addCompusoryPhotoButton;
    View addCommercialPhotoButton;
    View okButtonView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTargetViews(target);
      // Dropping the target is what makes the check above fire on later calls.
      target = null;
    }

    /**
     * Clearing the listeners matters because each anonymous listener captures the target, so
     * leaving them would keep the activity reachable from its views.
     */
    protected void clearTargetViews(T target){
      target.layout_comercial = null;
      target.layout_addphoto_comercial = null;
      target.layout_compusory = null;
      target.layout_addphoto_compusory = null;
      target.etCompusoryOrderNum = null;
      compusoryPhotoView.setOnClickListener(null);
      target.imageCompusory = null;
      target.btnDeleteCompusory = null;
      target.etCommerailOrderNum = null;
      commercialPhotoView.setOnClickListener(null);
      target.imageCommerial = null;
      target.btnDeleteCommerial = null;
      addCompusoryPhotoButton.setOnClickListener(null);
      addCommercialPhotoButton.setOnClickListener(null);
      okButtonView.setOnClickListener(null);
    }
  }
}
