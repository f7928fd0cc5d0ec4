/*
 * Home screen fragment. onCreateView inflates the layout, builds the banner and basic-info blocks
 * on it, binds the views, and makes pull-to-refresh call refreshData. A refresh reloads the
 * banners and requests city names in the background. The two buttons either dial a service number
 * or, for a logged-in user, fetch a service id and open a chat with it. The blocks are released in
 * onDestroyView.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.InsureModel;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.widget.RefreshLayout;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.UserSession;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexFragment extends BaseFragment {

  /**
   * Created in onCreateView and released in onDestroyView; null until the first view is created.
   */
  BannerBlock bannerBlock;
  BasicInfoBlock basicInfoBlock;
  @BindView(R.id.area_body)
  RefreshLayout contentBody;

  public IndexFragment() {
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_index, container, false);
    bannerBlock = new BannerBlock(view);
    // The host activity must be a BaseActivity, otherwise this cast throws.
    basicInfoBlock = new BasicInfoBlock((BaseActivity) getActivity(), view, this);
    // Binding must come before contentBody is used on the next line.
    ButterKnife.bind(this, view);
    contentBody.setOnRefreshListener(IndexRefreshListener.create(this));
    return view;
  }

  final void refreshData() {
    bannerBlock.refreshBanners();
    AreaModel cityModel = new AreaModel();
    // The load runs on the io scheduler. The subscriber does nothing with the returned names and
    // only prints errors.
    cityModel.loadCityNames(false)
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<List<String>>() {
          @Override
          public void call(List<String> codes) {
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
    // The spinner stops right away, without waiting for the banner or city-name requests started
    // above.
    contentBody.setRefreshing(false);
  }

  @OnClick(R.id.callServicePhone)
  public void callServicePhone() {
    UmengAnalytics.onEvent(getActivity(), "homePage_click_contactBanma");
    Intent intent = new Intent(Intent.ACTION_DIAL,
        Uri.parse("tel:" + "4000000000"));
    // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getActivity().startActivity(intent);
  }

  @OnClick(R.id.imOnlineCustomercare)
  public void clickOnlineCustomercare() {
    //判断，跳转登录页面
    if (!UserSession.isLoggedIn()) {
      // Guests are sent to the login screen; only logged-in users reach the request below.
      ActivityNavigator.startLogin((Context) getActivity());
    } else {
      //获取客服ID
      new InsureModel()
          .getServiceNotice()
          .doOnSubscribe(FragmentShowLoadingAction.create(this))
          .doOnTerminate(FragmentHideLoadingAction.create(this))
          .observeOn(AndroidSchedulers.mainThread())
          .compose(this.<String>bindToLifecycle())
          .subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String json) {
              handleServiceId(json);
            }

            @Override
            public void onError(Throwable e) {
              showError(e);
            }

            public void handleServiceId(String json) {
              // getString returns null when the JSON has no serviceId key, and that null is passed
              // on to openChat.
              String mCustomercareUserId = JSONObject.parseObject(json).getString("serviceId");
              //跳转到聊天
              ImManager.openChat(getContext(), mCustomercareUserId);
            }
          });
    }
  }

  /**
   * Public so that FragmentShowLoadingAction can call it from the Rx chain.
   */
  public final void showLoading() {
    showLoadingDialog();
  }

  public final void hideLoading() {
    dismissLoadingDialog();
  }

  /**
   * A ResultException's own message is shown as it is; any other error shows the generic
   * SYSTEM_ERROR text.
   */
  public void showError(Throwable throwable) {
    throwable.printStackTrace();
    if (ResultException.class.isInstance(throwable)) {
      ToastHelper.showToast(this.getContext(), ((ResultException) throwable).getErrorMessage());
    } else {
      ToastHelper.showToast(this.getContext(), ZebraError.SYSTEM_ERROR.message);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    bannerBlock.release();
    basicInfoBlock.release();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();


  }

  @Override
  protected void onVisible() {
    super.onVisible();
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
  }
}
