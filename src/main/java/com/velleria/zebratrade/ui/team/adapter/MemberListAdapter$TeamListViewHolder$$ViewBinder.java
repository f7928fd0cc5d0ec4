/*
 * Fills the nine view fields of a team member row holder from views found by id in the source,
 * then returns an unbinder that can null them again. bind looks up and casts one field at a time
 * and throws if any id is missing; unbind clears every field once and refuses a second call.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.CircleImageView;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class MemberListAdapter$TeamListViewHolder$$ViewBinder<T extends MemberListAdapter.TeamListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and holds the target; createUnbinder is protected so a subclass
    // can return its own unbinder type.
    TeamListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls finds a required view and casts it to the field type; the quoted text
    // names the field in the error message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.civ_team_logio_img, "field 'logioImg'");
    target.logioImg = finder.castView(view, R.id.civ_team_logio_img, "field 'logioImg'");
    view = finder.findRequiredView(source, R.id.tv_team_item_name, "field 'teamItemName'");
    target.teamItemName = finder.castView(view, R.id.tv_team_item_name, "field 'teamItemName'");
    view = finder.findRequiredView(source, R.id.tv_team_item_date, "field 'teamItemDate'");
    target.teamItemDate = finder.castView(view, R.id.tv_team_item_date, "field 'teamItemDate'");
    view = finder.findRequiredView(source, R.id.ift_team_call, "field 'iftPhone'");
    target.iftPhone = finder.castView(view, R.id.ift_team_call, "field 'iftPhone'");
    view = finder.findRequiredView(source, R.id.ift_team_im, "field 'iftTeamItemIM'");
    target.iftTeamItemIM = finder.castView(view, R.id.ift_team_im, "field 'iftTeamItemIM'");
    view = finder.findRequiredView(source, R.id.tv_total_premium, "field 'totalPremium'");
    target.totalPremium = finder.castView(view, R.id.tv_total_premium, "field 'totalPremium'");
    view = finder.findRequiredView(source, R.id.tv_same_month_premium, "field 'sameMonthPremium'");
    target.sameMonthPremium = finder.castView(view, R.id.tv_same_month_premium, "field 'sameMonthPremium'");
    view = finder.findRequiredView(source, R.id.tv_total_business, "field 'totalBusiness'");
    target.totalBusiness = finder.castView(view, R.id.tv_total_business, "field 'totalBusiness'");
    view = finder.findRequiredView(source, R.id.tv_same_month_business, "field 'sameMonthBusiness'");
    target.sameMonthBusiness = finder.castView(view, R.id.tv_same_month_business, "field 'sameMonthBusiness'");
    return unbinder;
  }

  protected TeamListViewHolderUnbinder<T> createUnbinder(T target) {
    return new TeamListViewHolderUnbinder<>(target);
  }

  protected static class TeamListViewHolderUnbinder<T extends MemberListAdapter.TeamListViewHolder> implements Unbinder {
    private T target;

    protected TeamListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a repeat call throws rather than
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls the same nine fields that bind set, so the holder no longer keeps those views; a field
     * added to bind must also be cleared here.
     */
    protected void releaseViews(T target) {
      target.logioImg = null;
      target.teamItemName = null;
      target.teamItemDate = null;
      target.iftPhone = null;
      target.iftTeamItemIM = null;
      target.totalPremium = null;
      target.sameMonthPremium = null;
      target.totalBusiness = null;
      target.sameMonthBusiness = null;
    }
  }
}
