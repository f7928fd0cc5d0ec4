/*
 * Connects a TeamListAdapter team row to its six views: the round logo image, four text fields for
 * name, leader, area and slogan, and the join button. bind fills each holder field by id in turn
 * and returns an unbinder that nulls all six, and unbind may run only once.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.CircleImageView;

public class TeamListAdapter$TeamListViewHolder$$ViewBinder<T extends TeamListAdapter.TeamListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the same target; createUnbinder is the
    // override point for a different unbinder.
    TeamItemUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView casts to the declared field type, so icon_team_logo must be a CircleImageView in
    // the row layout or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.icon_team_logo, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.icon_team_logo, "field 'logoView'");
    view = finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
    target.tvTeamName = finder.castView(view, R.id.tv_team_name, "field 'tvTeamName'");
    view = finder.findRequiredView(source, R.id.tv_team_leader_name, "field 'tvTeamLeaderName'");
    target.tvTeamLeaderName = finder.castView(view, R.id.tv_team_leader_name, "field 'tvTeamLeaderName'");
    // The id tv_team_area feeds the field tvTeamAreaName; the names differ, so renaming either
    // side must be mirrored here.
    view = finder.findRequiredView(source, R.id.tv_team_area, "field 'tvTeamAreaName'");
    target.tvTeamAreaName = finder.castView(view, R.id.tv_team_area, "field 'tvTeamAreaName'");
    view = finder.findRequiredView(source, R.id.tv_team_slogan, "field 'tvTeamSlogan'");
    target.tvTeamSlogan = finder.castView(view, R.id.tv_team_slogan, "field 'tvTeamSlogan'");
    // btn_join_team must be a Button, because that is the type castView produces for this field.
    view = finder.findRequiredView(source, R.id.btn_join_team, "field 'btnJoinTeam'");
    target.btnJoinTeam = finder.castView(view, R.id.btn_join_team, "field 'btnJoinTeam'");
    return unbinder;
  }

  protected TeamItemUnbinder<T> createUnbinder(T target) {
    return new TeamItemUnbinder<T>(target);
  }

  protected static class TeamItemUnbinder<T extends TeamListAdapter.TeamListViewHolder> implements Unbinder {
    private T target;

    protected TeamItemUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled below, so a second unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must list the same six fields that bind sets, so the holder keeps no view references
     * after unbinding.
     */
    protected void clearFields(T target) {
      target.logoView = null;
      target.tvTeamName = null;
      target.tvTeamLeaderName = null;
      target.tvTeamAreaName = null;
      target.tvTeamSlogan = null;
      target.btnJoinTeam = null;
    }
  }
}
