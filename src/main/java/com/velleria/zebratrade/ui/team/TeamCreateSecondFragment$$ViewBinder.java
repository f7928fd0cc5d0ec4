/*
 * Wires TeamCreateSecondFragment's fields and click handlers to its inflated view through
 * ButterKnife's Finder. bind assigns the logo image and three text views, then attaches debouncing
 * click listeners that forward taps on the name, slogan, intro, logo area and finish button to the
 * fragment's click methods. The unbinder keeps each clicked view so that unbind can detach those
 * listeners and null the fields; a second unbind throws.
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

public class TeamCreateSecondFragment$$ViewBinder<T extends TeamCreateSecondFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.team_logo, "field 'teamLogo'");
    target.teamLogo = finder.castView(view, R.id.team_logo, "field 'teamLogo'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'tvTeamName' and method 'clickName'");
    target.tvTeamName = finder.castView(view, R.id.team_name, "field 'tvTeamName'");
    unbinder.nameView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap opens one edit
    // dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickName();
      }
    });
    view = finder.findRequiredView(source, R.id.team_slogan, "field 'tvTeamSlogan' and method 'clickSlogan'");
    target.tvTeamSlogan = finder.castView(view, R.id.team_slogan, "field 'tvTeamSlogan'");
    unbinder.sloganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSlogan();
      }
    });
    view = finder.findRequiredView(source, R.id.team_intro, "field 'tvTeamIntro' and method 'clickIntro'");
    target.tvTeamIntro = finder.castView(view, R.id.team_intro, "field 'tvTeamIntro'");
    unbinder.introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickIntro();
      }
    });
    // area_logo and btnFinish have no field on the fragment, so the unbinder's own reference is
    // the only way clearViews can reach them to remove their listeners.
    view = finder.findRequiredView(source, R.id.area_logo, "method 'clickLogo'");
    unbinder.logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFinish, "method 'clickFinish'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickFinish();
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends TeamCreateSecondFragment> implements Unbinder {
    private T target;

    /**
     * Kept from bind so clearViews can remove listeners from views that have no fragment field, or
     * whose field it is about to null.
     */
    View nameView;

    View sloganView;

    View introView;

    View logoView;

    View finishView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.teamLogo = null;
      nameView.setOnClickListener(null);
      target.tvTeamName = null;
      sloganView.setOnClickListener(null);
      target.tvTeamSlogan = null;
      introView.setOnClickListener(null);
      target.tvTeamIntro = null;
      logoView.setOnClickListener(null);
      finishView.setOnClickListener(null);
    }
  }
}
