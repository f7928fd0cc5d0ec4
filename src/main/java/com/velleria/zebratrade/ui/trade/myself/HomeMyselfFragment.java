/*
 * Drives the account tab, showing the user's avatar and nickname, count badges for insurance
 * orders, and rows that open order lists, rewards, invitations, team and address screens, or a
 * login screen when no user is logged in. onCreateView binds the views, creates the presenter,
 * registers a broadcast receiver for login, logout and profile changes, and sets the shared click
 * listener. Order counts are reloaded on resume and on a bus event that any screen can post
 * through postRefreshNums, and are shown through the InsureOrderView methods. User info is
 * refreshed when the view is first created, on each receiver broadcast, and whenever the fragment
 * is shown again.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.rxbus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.ui.login.LoginActivity;
import com.velleria.zebratrade.ui.login.SettingActivity;
import com.velleria.zebratrade.ui.team.MyTeamActivity;
import com.velleria.zebratrade.ui.test.TestActivity;
import com.velleria.zebratrade.ui.trade.address.AddressActivity;
import com.velleria.zebratrade.ui.trade.myself.center.InsureOrderPresenter;
import com.velleria.zebratrade.ui.trade.myself.center.InsureOrderView;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureActivity;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.ui.widget.CircleImageView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.UserSession;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements InsureOrderView so it can be handed to InsureOrderPresenter; the show and hide
 * methods at the bottom are that interface.
 */
public class HomeMyselfFragment extends BaseFragment implements InsureOrderView{
  @BindView(R.id.wait_communi_num)
  TextView communityNum;//待沟通
  @BindView(R.id.already_issuing_num)
  TextView issuingNum;//已出单
  @BindView(R.id.wait_payment_num)
  TextView waitToPayNum;//待支付
  @BindView(R.id.wait_issuing_num)
  TextView waitToReviewNum;//待出单
  @BindView(R.id.sdv_home_myself_logo)
  CircleImageView logo;
  @BindView(R.id.tv_home_myself_nick)
  TextView nick;
  /**
   * Set from getActivity in onCreateView and used as the context for navigation and receiver
   * registration, so those paths need onCreateView to have run.
   */
  BaseActivity activity;
  @BindView(R.id.home_myself_user_info)
  RelativeLayout infoLayout;
  @BindView(R.id.home_myself_address)
  RelativeLayout home_myself_address;
  @BindView(R.id.btn_setting)
  RelativeLayout setting;
  @BindView(R.id.rl_wait_communicate)
  RelativeLayout waitCommunicate;
  @BindView(R.id.rl_walready_issuing)
  RelativeLayout walreadyIssuing;
  @BindView(R.id.rl_wait_payment)
  RelativeLayout waitPayment;
  @BindView(R.id.rl_wait_issuing)
  RelativeLayout waitIssuing;
  @BindView(R.id.home_myself_insure_title)
  RelativeLayout insureOrder;
  @BindView(R.id.layout_test)
  View layout_test;
  @BindView(R.id.insure_num_layout)
  View insure_num_layout;
  /**
   * Created in onCreateView, called by the refresh subscription and onResume, and released in
   * onDestroy.
   */
  private InsureOrderPresenter presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreate runs once per fragment instance, so this gives one subscription per instance rather
    // than one per recreated view.
    subscribeRefreshNums();//刷新首页订单
  }

  //监听RefreshNums事件
  private void subscribeRefreshNums() {
    // The stream is composed with bindToLifecycle from the base fragment. Each event reloads the
    // order counts, and errors are only printed.
    EventBus.getInstance().observe("RXBUS_EVENT_REFRESH_NUMS")
            .compose(this.<Object>bindToLifecycle())
            .doOnError(throwable -> throwable.printStackTrace())
            .subscribe(new Action1<Object>() {
              @Override
              public void call(Object o) {
                presenter.loadInsureOrders();
              }
            });

  }
  //需要刷新首页数字的地方都要调用这个函数
  public static void postRefreshNums() {
    // Static, so any screen whose actions change order counts can trigger a reload without holding
    // a reference to this fragment.
    EventBus.getInstance().post("RXBUS_EVENT_REFRESH_NUMS");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home_myself, container, false);
    activity = (BaseActivity) getActivity();
    // Binding must come before every step below, since each of them reads bound view fields.
    ButterKnife.bind(this, view);

    presenter = new InsureOrderPresenter(this);
    // Needs activity, assigned above, because registration goes through the host activity.
    registerLoginReceiver();
    bindClickListeners();
    // The address row is shown only for a logged-in non-seller; the count strip and the test entry
    // always start hidden.
    initVisibility();
    // the tab host adds this fragment shown, so onHiddenChanged does not run for its first view
    refreshUserInfo();
    return view;
  }

  /**
   * 监听 登录、退出、修改个人信息等 行为
   */
  BroadcastReceiver loginReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      refreshUserInfo();
      // Any of the three broadcasts reloads the avatar and nickname, and the address row is shown
      // when the current user is a logged-in non-seller.
      if(UserSession.isLoggedIn() && !UserSession.getCurrentUser().isSeller()){
        home_myself_address.setVisibility(View.VISIBLE);
      }
    }
  };

  private void initVisibility() {
    if(UserSession.isLoggedIn() && !UserSession.getCurrentUser().isSeller()){
      home_myself_address.setVisibility(View.VISIBLE);
    }

    insure_num_layout.setVisibility(View.GONE);
    layout_test.setVisibility(View.GONE);
  }

  private void registerLoginReceiver() {
    registerReceivers(Arrays.asList ("LOGIN_SUCCESS", "LOGOUT_SUCCESS", "USER_DATA_CHANGE"), loginReceiver);
  }

  /**
   * One listener serves seven views and dispatches on the view id. Each order entry checks login
   * first, then opens MyselfInsureActivity with a currentItem index. For example, a logged-in tap
   * on the wait-payment row sends currentItem 1, while the whole-list title and the
   * wait-communicate row both send 0.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Unlike the order rows, this row opens LoginActivity directly instead of going through
      // navigateToLogin. The setting row below needs no login at all.
      if(v.getId() == R.id.home_myself_user_info){
        if (UserSession.isLoggedIn()) {
          UmengAnalytics.onEvent(getActivity(), "account_pushToProfile");
          ActivityNavigator.navigate(activity, UserInfoActivity.class);
        } else {
          UmengAnalytics.onEvent(getActivity(), "account_pushToLogin");
          ActivityNavigator.navigate(activity, LoginActivity.class);
        }
      }else if(v.getId() == R.id.btn_setting){
        UmengAnalytics.onEvent(getActivity(), "account_pushToSetting");
        ActivityNavigator.navigate(activity, SettingActivity.class);
      }else if(v.getId() == R.id.home_myself_insure_title){
        UmengAnalytics.onEvent(getActivity(), "account_pushToOrderList_whole");
        if(!UserSession.isLoggedIn()){
          ActivityNavigator.navigateToLogin(getActivity());
        }else {
          Intent i = new Intent(activity, MyselfInsureActivity.class);
          i.putExtra("currentItem", 0);
          ActivityNavigator.navigate(activity, i);
        }
      }else if(v.getId() == R.id.rl_wait_communicate){
        UmengAnalytics.onEvent(getActivity(), "account_pushToOrderlist_community");
        if(!UserSession.isLoggedIn()){
          ActivityNavigator.navigateToLogin(getActivity());
        }else {
          Intent i = new Intent(activity, MyselfInsureActivity.class);
          i.putExtra("currentItem", 0);
          ActivityNavigator.navigate(activity, i);
        }
      }else if(v.getId() == R.id.rl_wait_payment){
        UmengAnalytics.onEvent(getActivity(), "account_pushToOrderlist_waitToPay");
        if(!UserSession.isLoggedIn()){
          ActivityNavigator.navigateToLogin(getActivity());
        }else {
          Intent i = new Intent(activity, MyselfInsureActivity.class);
          i.putExtra("currentItem", 1);
          ActivityNavigator.navigate(activity, i);
        }
      }else if(v.getId() == R.id.rl_wait_issuing){
        UmengAnalytics.onEvent(getActivity(), "account_pushToOrderlist_waitToIssue");
        if(!UserSession.isLoggedIn()){
          ActivityNavigator.navigateToLogin(getActivity());
        }else {
          Intent i = new Intent(activity, MyselfInsureActivity.class);
          i.putExtra("currentItem", 2);
          ActivityNavigator.navigate(activity, i);
        }
      }else if(v.getId() == R.id.rl_walready_issuing){
        UmengAnalytics.onEvent(getActivity(), "account_pushToOrderlist_alreadyIssue");
        if(!UserSession.isLoggedIn()){
          ActivityNavigator.navigateToLogin(getActivity());
        }else {
          Intent i = new Intent(activity, MyselfInsureActivity.class);
          i.putExtra("currentItem", 3);
          ActivityNavigator.navigate(activity, i);
        }
      }

    }
  };

  /**
   * These rows use the shared clickListener rather than OnClick bindings, so their handling lives
   * in the id chain above.
   */
  private void bindClickListeners() {
    infoLayout.setOnClickListener(clickListener);
    setting.setOnClickListener(clickListener);
    insureOrder.setOnClickListener(clickListener);
    waitCommunicate.setOnClickListener(clickListener);
    waitPayment.setOnClickListener(clickListener);
    waitIssuing.setOnClickListener(clickListener);
    walreadyIssuing.setOnClickListener(clickListener);

  }

  @Override
  public void onResume() {
    super.onResume();
    // Logged-out users never see count badges, while logged-in users get fresh counts each time
    // the fragment resumes.
    if(!UserSession.isLoggedIn()){//未登录时一直隐藏
      communityNum.setVisibility(View.GONE);
      issuingNum.setVisibility(View.GONE);
      waitToReviewNum.setVisibility(View.GONE);
      waitToPayNum.setVisibility(View.GONE);
    }else {//登录后请求接口刷新
      presenter.loadInsureOrders();
    }
  }

  /**
   * hidden ： true - fragment被隐藏了, false - fragment显示了
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only the change to shown refreshes anything; hiding the fragment does nothing here.
    if (!hidden) {
      refreshUserInfo();
    }
  }

  /**
   * Reads the current user from UserSession on each call, so it picks up any login or profile
   * change made while the fragment was away.
   */
  private void refreshUserInfo() {
    if (UserSession.isLoggedIn()) {
      // With an empty head image path the load is skipped, and the avatar view keeps whatever
      // image it already holds.
      if (StringUtils.isNotEmpty(UserSession.getCurrentUser().headImgUrl)) {
        // Clears any earlier Glide request on this view before starting a new one, so an older
        // load cannot finish on top of this one.
        Glide.clear(logo);
        // headImgUrl is a path that gets appended to the image host (HttpConstant.imageHost).
        Glide.with(this).load(HttpConstant.imageHost("http://image.example/") + UserSession.getCurrentUser().headImgUrl)
                .diskCacheStrategy (DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_center_default_avatar)
                .centerCrop()
                .dontAnimate()
                .into(logo);
      }
      nick.setText(UserSession.getCurrentUser().nick);
    } else {
      // When logged out, the avatar resets to the default drawable and the nickname to the
      // logged-out string.
      logo.setImageDrawable(getResources().getDrawable(R.drawable.user_center_default_avatar));
      nick.setText(getResources().getText(R.string.un_login_nick));
    }
  }
  @OnClick(R.id.layout_test)
  void clickTest() {
    TestActivity.start(getContext());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration done in onCreateView; unregisterReceiver skips a null receiver.
    unregisterReceiver(loginReceiver);
    communityNum.setVisibility(View.GONE);
    issuingNum.setVisibility(View.GONE);
    waitToPayNum.setVisibility(View.GONE);
    waitToReviewNum.setVisibility(View.GONE);
    // The presenter is released after the badges have been hidden.
    presenter.release();
  }
  //我的奖励
  @OnClick(R.id.home_myself_award)
  public void clickToMyselfAward() {
    // This handler and the three below are called through the binder's debounced listeners. Each
    // logs an analytics event, then sends a logged-out user to login.
    UmengAnalytics.onEvent(getActivity(), "account_pushToMyReward");
    if(!UserSession.isLoggedIn()){
      ActivityNavigator.navigateToLogin(activity);
    }else {
      ActivityNavigator.navigate(activity, MyselfAwardActivity.class);
    }
  }

  //推荐好友
  @OnClick(R.id.home_myself_recommend)
  public void clickToFecommendFriend() {
    UmengAnalytics.onEvent(getActivity(), "account_pushToH5InviteFriend");
    if(!UserSession.isLoggedIn()){
      ActivityNavigator.navigateToLogin(activity);
    }else {
      MainWebViewActivity.start(activity, HttpConstant.INVITE_FRIEND_URL);
    }
  }

  //我的团队
  @OnClick(R.id.home_myself_myteam)
  public void clickToMyTeam() {
    UmengAnalytics.onEvent(getActivity(), "account_pushToMyTeam");
    if(!UserSession.isLoggedIn()){
      ActivityNavigator.navigateToLogin(activity);
    }else {
      MyTeamActivity.start(activity);
    }
  }

  //配送地址
  @OnClick(R.id.home_myself_address)
  void onAddressClick() {
    UmengAnalytics.onEvent(getActivity(), "myself_clickAddressManager");
    if(!UserSession.isLoggedIn()){
      ActivityNavigator.navigateToLogin(activity);
    }else {
      AddressActivity.start(activity);
    }
  }

  /**
   * Builds one IntentFilter from all the actions, so a single registration covers the whole list;
   * with an empty list the receiver matches nothing.
   */
  private void registerReceivers(final List<String> actions, final BroadcastReceiver receiver) {
    IntentFilter intentFilter = new IntentFilter();
    for (String action : actions) {
      intentFilter.addAction(action);
    }
    activity.registerReceiver(receiver, intentFilter);
  }

  /**
   * The null check lets this be called even when no receiver was set.
   */
  private void unregisterReceiver(final BroadcastReceiver receiver) {
    if (receiver != null) {
      activity.unregisterReceiver(receiver);
    }
  }

  @Override
  public void showInsureOrder(InsureOrderNum orderNum) {
    // Each count shows its badge only when it is non-zero. For example, community 3 with issuing 0
    // shows "3" on the communicate badge and hides the issued badge.
    if(orderNum.community!=0){
      communityNum.setVisibility(View.VISIBLE);
      communityNum.setText(String.valueOf(orderNum.community));
    }else {
      communityNum.setVisibility(View.GONE);
    }
    if(orderNum.issuing!=0){
      issuingNum.setVisibility(View.VISIBLE);
      issuingNum.setText(String.valueOf(orderNum.issuing));
    }else {
      issuingNum.setVisibility(View.GONE);
    }
    if(orderNum.waitToPay!=0){
      waitToPayNum.setVisibility(View.VISIBLE);
      waitToPayNum.setText(String.valueOf(orderNum.waitToPay));
    }else {
      waitToPayNum.setVisibility(View.GONE);
    }
    if(orderNum.waitToReview!=0){
      waitToReviewNum.setVisibility(View.VISIBLE);
      waitToReviewNum.setText(String.valueOf(orderNum.waitToReview));
    }else {
      waitToReviewNum.setVisibility(View.GONE);
    }
  }

  @Override
  public void showLoading() {
    DialogHelper.showProgress(this.getActivity());
  }

  @Override
  public void hideLoading() {
    DialogHelper.hideProgress(this.getActivity());
  }

  @Override
  public void showError(int code, String msg) {
    // Also hides the progress dialog, so an error ends a loading state started by showLoading.
    ToastHelper.showToast(this.activity,msg);
    DialogHelper.hideProgress(this.getActivity());
  }
}
