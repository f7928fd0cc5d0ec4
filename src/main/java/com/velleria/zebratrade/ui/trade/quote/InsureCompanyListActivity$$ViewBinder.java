/*
 * Binds InsureCompanyListActivity's annotated fields to views in its layout and wires the eye
 * icon's click. bind finds each required view by id, casts it to the field's type and stores it on
 * the target. It returns an Unbinder that later clears those fields and the click listener. The
 * description strings name the field or method in the error Butter Knife raises when a required
 * view is missing or has the wrong type.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;

public class InsureCompanyListActivity$$ViewBinder<T extends InsureCompanyListActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view = (View)finder.findRequiredView(source, R.id.tv_insure_company_sum, "field 'quoteCompanySum'");
    target.quoteCompanySum = ((TextView)finder.castView(view, R.id.tv_insure_company_sum, "field 'quoteCompanySum'"));
    view = (View)finder.findRequiredView(source, R.id.iv_eyes, "field 'eyes' and method 'clickEyesUpdateStatus'");
    target.eyes = ((ImageView)finder.castView(view, R.id.iv_eyes, "field 'eyes'"));
    // The eye view is kept on the unbinder because it is the one view given a listener, and
    // unbindViews must remove that listener.
    unbinder.clickView = view;
    // Butter Knife's debouncing listener forwards the click to the activity's
    // clickEyesUpdateStatus.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.clickEyesUpdateStatus();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rv_show_quote_company, "field 'mStretchedListView'");
    target.mStretchedListView = ((StretchedListView)finder.castView(view, R.id.rv_show_quote_company, "field 'mStretchedListView'"));
    view = (View)finder.findRequiredView(source, R.id.rl_quote_company_sum, "field 'quoteCompanySize'");
    target.quoteCompanySize = ((RelativeLayout)finder.castView(view, R.id.rl_quote_company_sum, "field 'quoteCompanySize'"));
    view = (View)finder.findRequiredView(source, R.id.tips_join_team, "field 'tips_join_team'");
    target.tips_join_team = ((TextView)finder.castView(view, R.id.tips_join_team, "field 'tips_join_team'"));
    return unbinder;
  }
  
  protected ViewBinderUnbinder<T> createUnbinder(T target)
  {
    return new ViewBinderUnbinder<>(target);
  }
  
  protected static class ViewBinderUnbinder<T extends InsureCompanyListActivity>
    implements Unbinder
  {
    View clickView;
    private T target;
    
    protected ViewBinderUnbinder(T target)
    {
      this.target = target;
    }
    
    public final void unbind()
    {
      // unbind may run only once per bind. target is null after the first call, so a second call
      // throws IllegalStateException.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(this.target);
      this.target = null;
    }
    
    protected void unbindViews(T target)
    {
      target.quoteCompanySum = null;
      // Clearing the listener drops the view's reference to the anonymous class, which holds the
      // activity.
      this.clickView.setOnClickListener(null);
      target.eyes = null;
      target.mStretchedListView = null;
      target.quoteCompanySize = null;
      target.tips_join_team = null;
    }
  }
}
