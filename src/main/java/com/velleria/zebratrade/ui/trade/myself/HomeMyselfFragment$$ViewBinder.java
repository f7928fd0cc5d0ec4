/*
 * ButterKnife binding for the account fragment. bind looks up each required view in the source,
 * casts it into the matching fragment field, and attaches debounced click listeners that forward
 * to the fragment's handler methods. Views that carry a listener are also kept in the unbinder,
 * because clearViews must detach those listeners later, while views that only fill a field just
 * need that field nulled. bind must run before the fragment touches any bound field, and the
 * returned unbinder can be used once.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class HomeMyselfFragment$$ViewBinder<T extends com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded in it as
    // soon as it is bound.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description in its message when the id is absent, so every
    // id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.sdv_home_myself_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.sdv_home_myself_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.tv_home_myself_nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.tv_home_myself_nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.home_myself_user_info, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.home_myself_user_info, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.home_myself_address, "field 'home_myself_address' and method 'onAddressClick'");
    target.home_myself_address = finder.castView(view, R.id.home_myself_address, "field 'home_myself_address'");
    // Kept so clearViews can remove this listener later, since the fragment field pointing at the
    // same view is nulled there.
    unbinder.addressView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.btn_setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.insure_num_layout, "field 'insure_num_layout'");
    // No cast is needed because the field is declared as a plain View.
    target.insure_num_layout = view;
    view = finder.findRequiredView(source, R.id.home_myself_insure_title, "field 'insureOrder'");
    target.insureOrder = finder.castView(view, R.id.home_myself_insure_title, "field 'insureOrder'");
    view = finder.findRequiredView(source, R.id.rl_wait_communicate, "field 'waitCommunicate'");
    target.waitCommunicate = finder.castView(view, R.id.rl_wait_communicate, "field 'waitCommunicate'");
    view = finder.findRequiredView(source, R.id.wait_communi_num, "field 'communityNum'");
    target.communityNum = finder.castView(view, R.id.wait_communi_num, "field 'communityNum'");
    view = finder.findRequiredView(source, R.id.rl_wait_payment, "field 'waitPayment'");
    target.waitPayment = finder.castView(view, R.id.rl_wait_payment, "field 'waitPayment'");
    view = finder.findRequiredView(source, R.id.wait_payment_num, "field 'waitToPayNum'");
    target.waitToPayNum = finder.castView(view, R.id.wait_payment_num, "field 'waitToPayNum'");
    view = finder.findRequiredView(source, R.id.rl_wait_issuing, "field 'waitIssuing'");
    target.waitIssuing = finder.castView(view, R.id.rl_wait_issuing, "field 'waitIssuing'");
    view = finder.findRequiredView(source, R.id.wait_issuing_num, "field 'waitToReviewNum'");
    target.waitToReviewNum = finder.castView(view, R.id.wait_issuing_num, "field 'waitToReviewNum'");
    view = finder.findRequiredView(source, R.id.rl_walready_issuing, "field 'walreadyIssuing'");
    target.walreadyIssuing = finder.castView(view, R.id.rl_walready_issuing, "field 'walreadyIssuing'");
    view = finder.findRequiredView(source, R.id.already_issuing_num, "field 'issuingNum'");
    target.issuingNum = finder.castView(view, R.id.already_issuing_num, "field 'issuingNum'");
    // This view gets both a field and a click handler, the same pattern as the address row.
    view = finder.findRequiredView(source, R.id.layout_test, "field 'layout_test' and method 'clickTest'");
    target.layout_test = view;
    unbinder.layoutTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTest();
      }
    });
    // Only a click handler is bound here. The fragment has no field for this view, so the unbinder
    // holds the only reference to it.
    view = finder.findRequiredView(source, R.id.home_myself_award, "method 'clickToMyselfAward'");
    unbinder.awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToMyselfAward();
      }
    });
    view = finder.findRequiredView(source, R.id.home_myself_recommend, "method 'clickToFecommendFriend'");
    unbinder.recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToFecommendFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.home_myself_myteam, "method 'clickToMyTeam'");
    unbinder.teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToMyTeam();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder, for example one with extra
   * clearViews steps.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the views whose listeners must be removed.
   */
  protected static class FragmentUnbinder<T extends com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment> implements Unbinder {
    private T target;

    View addressView;

    View layoutTestView;

    View awardView;

    View recommendView;

    View teamView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of running
      // clearViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Removes each listener this binder set and nulls each bound field, so the fragment no longer
     * refers to the old view tree. Views that were bound only for a click have no field to null.
     */
    protected void clearViews(T target) {
      target.logo = null;
      target.nick = null;
      target.infoLayout = null;
      addressView.setOnClickListener(null);
      target.home_myself_address = null;
      target.setting = null;
      target.insure_num_layout = null;
      target.insureOrder = null;
      target.waitCommunicate = null;
      target.communityNum = null;
      target.waitPayment = null;
      target.waitToPayNum = null;
      target.waitIssuing = null;
      target.waitToReviewNum = null;
      target.walreadyIssuing = null;
      target.issuingNum = null;
      layoutTestView.setOnClickListener(null);
      target.layout_test = null;
      awardView.setOnClickListener(null);
      recommendView.setOnClickListener(null);
      teamView.setOnClickListener(null);
    }
  }
}
