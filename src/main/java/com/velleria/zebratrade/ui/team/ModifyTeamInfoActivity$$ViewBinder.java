/*
 * Butter Knife binder that looks up each view of ModifyTeamInfoActivity by id, casts it to its
 * field's type and assigns it. It returns an unbinder that later nulls the same five fields.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

/**
 * Binds the logo area, logo and the three text rows of activity_modify_team_info; every view is
 * required.
 */
public class ModifyTeamInfoActivity$$ViewBinder<T extends ModifyTeamInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable hook, so a subclass binder can return its own type.
    // It holds target until unbind.
    InfoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.area_logo, "field 'areaLogo'");
    // areaLogo is a plain View, so it is stored without a cast.
    target.areaLogo = view;
    view = finder.findRequiredView(source, R.id.team_logo, "field 'teamLogo'");
    target.teamLogo = finder.castView(view, R.id.team_logo, "field 'teamLogo'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'tvTeamName'");
    target.tvTeamName = finder.castView(view, R.id.team_name, "field 'tvTeamName'");
    view = finder.findRequiredView(source, R.id.team_slogan, "field 'tvTeamSlogan'");
    target.tvTeamSlogan = finder.castView(view, R.id.team_slogan, "field 'tvTeamSlogan'");
    view = finder.findRequiredView(source, R.id.team_intro, "field 'tvTeamIntro'");
    target.tvTeamIntro = finder.castView(view, R.id.team_intro, "field 'tvTeamIntro'");
    return unbinder;
  }

  protected InfoUnbinder<T> createUnbinder(T target) {
    return new InfoUnbinder<>(target);
  }

  protected static class InfoUnbinder<T extends ModifyTeamInfoActivity> implements Unbinder {
    private T target;

    protected InfoUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once. The first call clears target, so a second call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.areaLogo = null;
      target.teamLogo = null;
      target.tvTeamName = null;
      target.tvTeamSlogan = null;
      target.tvTeamIntro = null;
      target = null;
    }
  }
}
