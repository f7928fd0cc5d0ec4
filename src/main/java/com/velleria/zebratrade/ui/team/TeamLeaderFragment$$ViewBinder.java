/*
 * Binds TeamLeaderFragment's header, figure and navigation views from its inflated layout through
 * ButterKnife's Finder, and returns an unbinder that reverses the binding. Every view is required,
 * so a layout that lacks any of these ids makes bind fail before the later fields are set. The
 * info area and the message area also get debouncing click listeners that call clickTeamLogo and
 * clickMsg, and the unbinder keeps both views so it can remove those listeners. The member list
 * and performance layouts are only stored here, because the fragment sets their listeners itself
 * in refreshViews.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.CircleImageView;

public class TeamLeaderFragment$$ViewBinder<T extends com.velleria.zebratrade.ui.team.TeamLeaderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a hook that a subclass can override to supply its own unbinder.
    LeaderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click method, so one view gets the field assignment
    // and the listener.
    view = finder.findRequiredView(source, R.id.layout_myteam_info, "field 'layout_myteam_info' and method 'clickTeamLogo'");
    // The field's type is View, so no cast is needed.
    target.layout_myteam_info = view;
    // Kept so unbindViews can clear the listener, since the fragment's field is nulled in the same
    // pass.
    unbinder.infoView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so the edit screen opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTeamLogo();
      }
    });
    // castView checks the found view against the field's CircleImageView type, and the description
    // is used in the error if they do not match.
    view = finder.findRequiredView(source, R.id.myteam_logo, "field 'myTeamLogo'");
    target.myTeamLogo = finder.castView(view, R.id.myteam_logo, "field 'myTeamLogo'");
    view = finder.findRequiredView(source, R.id.tv_myteam_name, "field 'tvMyTeamName'");
    target.tvMyTeamName = finder.castView(view, R.id.tv_myteam_name, "field 'tvMyTeamName'");
    view = finder.findRequiredView(source, R.id.tv_myteam_desc, "field 'tvMyteamDesc'");
    target.tvMyteamDesc = finder.castView(view, R.id.tv_myteam_desc, "field 'tvMyteamDesc'");
    view = finder.findRequiredView(source, R.id.tv_premium_total, "field 'tvPremiumTotal'");
    target.tvPremiumTotal = finder.castView(view, R.id.tv_premium_total, "field 'tvPremiumTotal'");
    view = finder.findRequiredView(source, R.id.tv_premium_month, "field 'tvPremiumMonth'");
    target.tvPremiumMonth = finder.castView(view, R.id.tv_premium_month, "field 'tvPremiumMonth'");
    view = finder.findRequiredView(source, R.id.tv_premium_day, "field 'tvPremiumDay'");
    target.tvPremiumDay = finder.castView(view, R.id.tv_premium_day, "field 'tvPremiumDay'");
    view = finder.findRequiredView(source, R.id.tv_total_members, "field 'tvTotalMembers'");
    target.tvTotalMembers = finder.castView(view, R.id.tv_total_members, "field 'tvTotalMembers'");
    // No listener is attached here, because the fragment adds one after the team data is loaded.
    view = finder.findRequiredView(source, R.id.layout_myteam_member_list, "field 'layout_myteam_member_list'");
    target.layout_myteam_member_list = view;
    view = finder.findRequiredView(source, R.id.layout_myteam_member_performance, "field 'layout_myteam_member_performance'");
    target.layout_myteam_member_performance = view;
    // This is the second view that takes both a field and a click method, handled the same way as
    // the info area.
    view = finder.findRequiredView(source, R.id.layout_myteam_member_msg, "field 'layout_myteam_member_msg' and method 'clickMsg'");
    target.layout_myteam_member_msg = view;
    unbinder.msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMsg();
      }
    });
    return unbinder;
  }

  protected LeaderUnbinder<T> createUnbinder(T target) {
    return new LeaderUnbinder<T>(target);
  }

  /**
   * Holds the fragment until unbind, plus the two views that carry click listeners from bind.
   */
  protected static class LeaderUnbinder<T extends com.velleria.zebratrade.ui.team.TeamLeaderFragment> implements Unbinder {
    private T target;

    View infoView;

    View msgView;

    protected LeaderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the fragment fields, because
     * those fields are nulled in this same method.
     */
    protected void unbindViews(T target) {
      infoView.setOnClickListener(null);
      target.layout_myteam_info = null;
      target.myTeamLogo = null;
      target.tvMyTeamName = null;
      target.tvMyteamDesc = null;
      target.tvPremiumTotal = null;
      target.tvPremiumMonth = null;
      target.tvPremiumDay = null;
      target.tvTotalMembers = null;
      // The fragment's own listeners on the member list and performance views are not removed
      // here, only the field references.
      target.layout_myteam_member_list = null;
      target.layout_myteam_member_performance = null;
      msgView.setOnClickListener(null);
      target.layout_myteam_member_msg = null;
    }
  }
}
