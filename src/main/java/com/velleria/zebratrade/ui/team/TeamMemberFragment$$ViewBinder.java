/*
 * Connects TeamMemberFragment's ten view fields to views found in the given source, and routes a
 * debounced click on the team info area to clickTeamLogo. bind looks up each view with
 * findRequiredView and casts it to the field's type. The returned ViewUnbinder stores the
 * clickable view in infoView, so unbind can remove its listener and null every field.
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
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class TeamMemberFragment$$ViewBinder<T extends TeamMemberFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The description names both the field and the method because the one view serves both. The
    // view is also kept in infoView so its listener can be removed on unbind.
    view = finder.findRequiredView(source, R.id.layout_myteam_info, "field 'layout_myteam_info' and method 'clickTeamLogo'");
    target.layout_myteam_info = view;
    viewBinding.infoView = view;
    // ButterKnife's DebouncingOnClickListener routes clicks through doClick and suppresses rapid
    // repeated clicks. The handler calls the target's package-visible clickTeamLogo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTeamLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.myteam_logo, "field 'myTeamLogo'");
    target.myTeamLogo = finder.castView(view, R.id.myteam_logo, "field 'myTeamLogo'");
    view = finder.findRequiredView(source, R.id.tv_myteam_name, "field 'tvMyTeamName'");
    target.tvMyTeamName = finder.castView(view, R.id.tv_myteam_name, "field 'tvMyTeamName'");
    view = finder.findRequiredView(source, R.id.tv_myteam_desc, "field 'tvMyteamDesc'");
    target.tvMyteamDesc = finder.castView(view, R.id.tv_myteam_desc, "field 'tvMyteamDesc'");
    view = finder.findRequiredView(source, R.id.callPhone, "field 'callPhone'");
    target.callPhone = finder.castView(view, R.id.callPhone, "field 'callPhone'");
    view = finder.findRequiredView(source, R.id.gotoChat, "field 'gotoChat'");
    target.gotoChat = finder.castView(view, R.id.gotoChat, "field 'gotoChat'");
    view = finder.findRequiredView(source, R.id.teamLeaderName, "field 'teamLeaderName'");
    target.teamLeaderName = finder.castView(view, R.id.teamLeaderName, "field 'teamLeaderName'");
    view = finder.findRequiredView(source, R.id.teamMemberSum, "field 'teamMemberSum'");
    target.teamMemberSum = finder.castView(view, R.id.teamMemberSum, "field 'teamMemberSum'");
    view = finder.findRequiredView(source, R.id.myteam_slogan, "field 'myTeamSlogan'");
    target.myTeamSlogan = finder.castView(view, R.id.myteam_slogan, "field 'myTeamSlogan'");
    view = finder.findRequiredView(source, R.id.myteam_intro, "field 'myteamIntro'");
    target.myteamIntro = finder.castView(view, R.id.myteam_intro, "field 'myteamIntro'");
    return viewBinding;
  }

  /**
   * This is the override point for a subclass that needs its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /** Simple implementation of {@link Unbinder} that just nulls-out all
   * the fields in the view target. */
  protected static class ViewUnbinder<T extends TeamMemberFragment>
      implements Unbinder {
    private T target;

    /**
     * bind sets this and clearBindings reads it, so bind must run before unbind.
     */
    View infoView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the first call clears the bindings. A second call throws because target is null by
     * then.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      // Removing the listener drops the reference that the click handler, which captured target,
      // holds to the fragment.
      infoView.setOnClickListener(null);
      target.layout_myteam_info = null;
      target.myTeamLogo = null;
      target.tvMyTeamName = null;
      target.tvMyteamDesc = null;
      target.callPhone = null;
      target.gotoChat = null;
      target.teamLeaderName = null;
      target.teamMemberSum = null;
      target.myTeamSlogan = null;
      target.myteamIntro = null;
    }
  }
}
