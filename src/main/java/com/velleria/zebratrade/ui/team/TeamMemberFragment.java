/*
 * Displays one team's details from a serialized MyTeamVO that newInstance places in the arguments,
 * and offers chat, call and edit actions. onCreate reads the team back, and onCreateView inflates
 * and binds the layout before filling it in populateViews. There the logo loads with Glide, and
 * the chat and call icons get listeners that use the leader's id and phone. Tapping the info area
 * opens ModifyTeamInfoActivity with the same team.
 */
package com.velleria.zebratrade.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.widget.CircleImageView;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.util.ActivityNavigator;

public class TeamMemberFragment extends BaseFragment {

  /**
   * newInstance stores the team under this key and onCreate reads it back.
   */
  private static final String DATAKEY_TEAMVO = "DATAKEY_TEAMVO";

  @BindView(R.id.layout_myteam_info)
  View layout_myteam_info;
  @BindView(R.id.myteam_logo)
  CircleImageView myTeamLogo;
  @BindView(R.id.tv_myteam_name)
  TextView tvMyTeamName;
  @BindView(R.id.tv_myteam_desc)
  TextView tvMyteamDesc;
  @BindView(R.id.callPhone)
  IconfontTextView callPhone;
  @BindView(R.id.gotoChat)
  IconfontTextView gotoChat;
  @BindView(R.id.teamLeaderName)
  TextView teamLeaderName;
  @BindView(R.id.teamMemberSum)
  TextView teamMemberSum;
  @BindView(R.id.myteam_slogan)
  TextView myTeamSlogan;
  @BindView(R.id.myteam_intro)
  TextView myteamIntro;

  /**
   * Stays null when there are no arguments or nothing is stored under the key. In that case
   * populateViews leaves every view unfilled.
   */
  MyTeamVO teamInfo;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      teamInfo = (MyTeamVO) getArguments().getSerializable(DATAKEY_TEAMVO);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_myteam_member, container, false);
    ButterKnife.bind(this, view);
    populateViews();
    return view;
  }

  private void populateViews() {
    if (teamInfo != null) {
      // Glide shows the default avatar until the logo arrives, caches the transformed result on
      // disk and center-crops it into the circular view. dontAnimate, called last, turns off the
      // cross-fade set just before it.
      Glide.with(this)
          .load(teamInfo.logo)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .placeholder(R.drawable.user_center_default_avatar)
          .centerCrop()
          .crossFade()
          .dontAnimate()
          .into(myTeamLogo);

      tvMyTeamName.setText(teamInfo.teamName);
      tvMyteamDesc.setText(teamInfo.teamArea);
      myTeamSlogan.setText(teamInfo.slogan);
      myteamIntro.setText(teamInfo.intro);

      // An empty leader name falls back to a fixed placeholder. The member count gets a suffix, so
      // 12 shows as "12人".
      teamLeaderName.setText(
          StringUtils.isEmpty(teamInfo.teamLeaderName) ? "未知" : teamInfo.teamLeaderName);
      teamMemberSum.setText(teamInfo.memberCount + "人");
      // Chat opens with the leader's id converted to a string, and the call action passes the
      // leader's phone to ActivityNavigator.
      gotoChat.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ImManager.openChat(TeamMemberFragment.this.getActivity(),
              String.valueOf(teamInfo.teamLeaderId));
        }
      });
      callPhone.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ActivityNavigator.callPhone(TeamMemberFragment.this.getActivity(), teamInfo.teamLeaderPhone);
        }
      });
    }
  }

  @OnClick(R.id.layout_myteam_info) void clickTeamLogo() {
    // Opens the edit screen with the same teamInfo this fragment shows.
    ModifyTeamInfoActivity.start(getContext(), teamInfo);
  }

  /**
   * The team goes into the argument bundle rather than a constructor, so Android restores it with
   * the fragment when the fragment is recreated.
   */
  public static TeamMemberFragment newInstance(MyTeamVO myTeamVO) {
    Bundle args = new Bundle();
    args.putSerializable(DATAKEY_TEAMVO, myTeamVO);
    TeamMemberFragment fragment = new TeamMemberFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
