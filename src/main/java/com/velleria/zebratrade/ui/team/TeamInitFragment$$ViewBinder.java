/*
 * Wires a TeamInitFragment to its inflated views through ButterKnife's Finder and returns an
 * unbinder that reverses that wiring. bind looks up each required view by id, stores the list view
 * and contact button in the fragment's fields, and gives three views debouncing click listeners
 * that call the fragment's click methods. The unbinder keeps those three views so it can remove
 * their listeners later, and it can be used only once per bind.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;

public class TeamInitFragment$$ViewBinder<T extends com.velleria.zebratrade.ui.team.TeamInitFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Going through createUnbinder lets a subclass return its own unbinder type.
    InitUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.missioListView, "field 'missioListView'");
    target.missioListView = finder.castView(view, R.id.missioListView, "field 'missioListView'");
    view = finder.findRequiredView(source, R.id.btn_connact_us, "field 'btnConnactUs' and method 'clickConnactUs'");
    target.btnConnactUs = finder.castView(view, R.id.btn_connact_us, "field 'btnConnactUs'");
    // The unbinder keeps this view so unbindViews can clear its listener after the fragment's
    // field is set to null.
    unbinder.connactView = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so a double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnactUs();
      }
    });
    // No field is bound here, only a click method, so the view lives only in the unbinder.
    view = finder.findRequiredView(source, R.id.btn_join_other_team, "method 'clickJoinOtherTeam'");
    unbinder.joinTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJoinOtherTeam();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule_reward, "method 'clickRuleReward'");
    unbinder.ruleRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRuleReward();
      }
    });
    return unbinder;
  }

  protected InitUnbinder<T> createUnbinder(T target) {
    return new InitUnbinder<T>(target);
  }

  /**
   * Holds the fragment until unbind and the clicked views whose listeners must be removed.
   */
  protected static class InitUnbinder<T extends com.velleria.zebratrade.ui.team.TeamInitFragment> implements Unbinder {
    private T target;

    View connactView;

    View joinTeamView;

    View ruleRewardView;

    protected InitUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Releasing the fragment here marks the bindings as cleared for the check above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.missioListView = null;

      connactView.setOnClickListener(null);
      target.btnConnactUs = null;

      joinTeamView.setOnClickListener(null);

      ruleRewardView.setOnClickListener(null);
    }
  }
}
