/*
 * Shows a paged, swipe-refreshable list of teams for one area and lets the user join one through a
 * confirmation dialog. On create it binds the views, builds TeamListPresenter, subscribes to the
 * event bus for a located or a picked city, and asks the presenter to locate the city. A city from
 * either source goes through applyCity, which resets paging and requests the first page. The
 * presenter answers through the TeamListView callbacks: showTeamList appends a page and records
 * hasMore and areaCode, and the scroll listener uses these to request the page after the last
 * loaded team id.
 */
package com.velleria.zebratrade.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.team.TeamListResponse;
import com.velleria.zebratrade.data.entities.team.TeamVO;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.team.adapter.TeamListAdapter;
import com.velleria.zebratrade.ui.team.presenter.TeamListPresenter;
import com.velleria.zebratrade.ui.team.presenter.TeamListView;
import com.velleria.zebratrade.ui.trade.index.CityListActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TeamListActivity extends BaseActivity implements TeamListView,
    TeamListAdapter.TeamActionListener {

  private TeamListPresenter presenter;

  @BindView(R.id.layout_city)
  View layout_city;
  @BindView(R.id.layout_gps_loading)
  View layout_gps_loading;
  @BindView(R.id.layout_no_data)
  View layout_no_data;
  @BindView(R.id.rl_team_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.layout_swiperefresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.tvCityName)
  TextView tvCityName;
  TeamListAdapter adapter;
  LinearLayoutManager layoutManager;
  private List<TeamVO> teamList;

  /**
   * This is the area sent with every load. It starts at 100000, the same code showCities gives the
   * extra city it lists first. Each response's areaCode and each applied city replace it.
   */
  private long areaCode = 100000;
  /**
   * This is the paging cursor: 0 asks for the first page, and any other value is the id of the
   * last team already shown.
   */
  private long lastTeamId;
  /**
   * True when the current area came from location and false when it came from the city picker. It
   * is passed to every load.
   */
  private boolean isGps;
  /**
   * This is set from each response. Reaching the end of the list loads another page only while it
   * is true.
   */
  private boolean hasMore;

  private Province.City selectedCity;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_team_list);
    initToolbar();
    setToolbarTitleWithColor(R.string.join_team, R.color.basicinfoItemTextColor);
    ButterKnife.bind(this);
    initPresenter();

    layout_city.setVisibility(View.VISIBLE);
    layout_city.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The cities come back through showCities, which opens the picker.
        presenter.loadCities();
      }
    });
    // bindCityEvents runs before locateCity below, so both bus listeners are already subscribed
    // when location starts.
    bindCityEvents();

    initRecyclerView();

    presenter.locateCity(this);
  }

  private void initPresenter() {
    presenter = new TeamListPresenter(this);
  }

  private void initRecyclerView() {
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    // The list is created only if absent, and this same object is what setData receives below.
    if (teamList == null) {
      teamList = new ArrayList<>();
    }
    adapter = new TeamListAdapter();
    adapter.setData(teamList);
    adapter.setActionListener(this);

    mSwipeRefreshLayout.setOnRefreshListener(this::reload);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      int lastVisiblePosition = 0;

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A page is loaded only when scrolling stops with the adapter's last item visible. For
        // example, with 21 items the position tracked by onScrolled must be 20.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
          if (hasMore) {
            // An empty list restarts from cursor 0. Otherwise the cursor is the id of the last
            // loaded team, so teams with ids 12, 30 and 57 give 57.
            if (CollectionUtils.isEmpty(teamList)) {
              lastTeamId = 0;
            } else {
              lastTeamId = teamList.get(teamList.size() - 1).id;
            }
            presenter.loadTeamList(areaCode, lastTeamId, isGps);
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * This is the swipe-refresh handler. It empties both teamList and the adapter, hides locating
   * and calls presenter.release() through resetLocating, resets the cursor, and requests page one
   * for the current areaCode and isGps.
   */
  final void reload() {
    teamList.clear();
    adapter.clear();
    resetLocating();
    lastTeamId = 0;
    presenter.loadTeamList(areaCode, lastTeamId, isGps);
  }

  @Override public void showTeamList(TeamListResponse teamListResponse) {
    // Each page is appended, so any fresh load must clear teamList first, as reload and applyCity
    // do. The footer shows while more pages remain. The empty-state view reflects the whole list,
    // not just this page.
    hasMore = teamListResponse.hasMore();
    areaCode = teamListResponse.areaCode;
    teamList.addAll(teamListResponse.teamList);
    adapter.setShowFooter(hasMore);
    adapter.notifyDataSetChanged();
    if (CollectionUtils.isEmpty(teamList)) {
      layout_no_data.setVisibility(View.VISIBLE);
    } else {
      layout_no_data.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the locating indicator and calls presenter.release(). reload and the picked-city
   * listener call it before loading.
   */
  private void resetLocating() {
    layout_gps_loading.setVisibility(View.GONE);
    presenter.release();
  }

  @Override public void showJoinSuccess() {
    // After a successful join, this opens MyTeamActivity, shows a toast and closes this screen.
    MyTeamActivity.start((Context) this);
    ToastHelper.showToast(this, "加入团队成功");
    finish();
  }

  @Override public void showCities(List<Province.City> cityList) {
    // Copies the cities into an ArrayList and builds a one-entry host list holding a city with
    // code 100000 and no districts. It then opens CityListActivity with EVENT_TAG_SELECT_CITY, the
    // tag the second listener in bindCityEvents subscribes to.
    ArrayList<Province.City> data = new ArrayList<>(cityList);
    ArrayList<Province.City> hostCityList = new ArrayList<>();
    Province.City temp = new Province.City();
    temp.code = 100000;
    temp.name = "全国";
    temp.districts = new ArrayList<>();
    hostCityList.add(temp);
    CityListActivity.startWithHostCities(this, data, hostCityList, EVENT_TAG_SELECT_CITY);
  }

  @Override public void showLocating() {
    layout_gps_loading.setVisibility(View.VISIBLE);
  }

  @Override public void hideLocating() {
    layout_gps_loading.setVisibility(View.GONE);
  }

  /*城市地址选择功能倒这里*/
  private static final String EVENT_TAG_SELECT_CITY = "TeamListActivity_EVENT_TAG_SELECT_CITY";
  private static final String EVENT_TAG_GPS_CITY = "TeamListActivity_EVENT_TAG_GPS_CITY";

  /**
   * Subscribes two event-bus streams. Each is cast to Province.City, tied to the activity
   * lifecycle by bindToLifecycle, filtered against null and delivered on the main thread. A
   * located city is applied with isGps true, and a stream error is reported as GPS_CANNOT_LOCATE.
   * A picked city first calls resetLocating and is then applied with isGps false.
   */
  private void bindCityEvents() {
    EventBus.getInstance()
        .toObservable(EVENT_TAG_GPS_CITY)
        .cast(Province.City.class)
        .share()
        .compose(bindToLifecycle())
        .filter(TeamListActivity::isCitySet)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Province.City>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            ErrorHandler.handle(TeamListActivity.this, e, ZebraError.GPS_CANNOT_LOCATE);
          }

          @Override public void onNext(Province.City city) {
            applyCity(true, city);
          }
        });

    EventBus.getInstance()
        .toObservable(EVENT_TAG_SELECT_CITY)
        .cast(Province.City.class)
        .share()
        .compose(bindToLifecycle())
        .filter(TeamListActivity::isCityPresent)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Province.City>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            ErrorHandler.handle(TeamListActivity.this, e);
          }

          @Override public void onNext(Province.City city) {
            resetLocating();
            applyCity(false, city);
          }
        });
  }

  /**
   * Serves as the null filter for the bus streams. It returns Boolean because the RxJava filter
   * takes a function returning Boolean.
   */
  static Boolean isCitySet(Province.City temp) {
    return temp != null;
  }

  static Boolean isCityPresent(Province.City code) {
    return code != null;
  }

  /**
   * This is the shared path for both city sources. It hides the locating indicator, stores the
   * source flag and the city, takes areaCode from the city and shows its name. It then clears the
   * list and the cursor and requests the first page.
   */
  private void applyCity(boolean isGps, Province.City city) {
    layout_gps_loading.setVisibility(View.GONE);
    this.isGps = isGps;
    selectedCity = city;
    areaCode = selectedCity.code;
    tvCityName.setText(selectedCity.name);
    teamList.clear();
    lastTeamId = 0;
    presenter.loadTeamList(areaCode, lastTeamId, isGps);
  }

  @Override public void showLoading() {
    mSwipeRefreshLayout.setRefreshing(true);
  }

  @Override public void hideLoading() {
    mSwipeRefreshLayout.setRefreshing(false);
  }

  /**
   * An error also ends the locating indicator and the refresh spinner, so neither stays visible,
   * then shows msg as a toast.
   */
  @Override public void showError(int code, String msg) {
    layout_gps_loading.setVisibility(View.GONE);
    mSwipeRefreshLayout.setRefreshing(false);
    ToastHelper.showToast(this, msg);
  }

  @Override protected void onDestroy() {
    // Releases the presenter before teardown. The presenter field is null afterwards.
    presenter.release();
    presenter = null;
    mRecyclerView = null;
    super.onDestroy();
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, TeamListActivity.class);
    context.startActivity(intent);
  }

  @Override public void onJoinTeam(TeamVO teamVO) {
    showJoinDialog(teamVO);
  }

  /**
   * Shows a title-less confirmation dialog sized to 80% of the display width, for example 864 px
   * on a 1080 px screen, filled with the team name and leader. Cancel only dismisses. Join
   * dismisses and asks the presenter to join the team by id.
   */
  public void showJoinDialog(TeamVO item) {
    View dialogView = View.inflate(this, R.layout.layout_alertdialog_join_team, null);
    final Dialog dialog = new Dialog(this, R.style.selected_order_dialog_style);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(dialogView);
    // Tapping outside does not close the dialog, so the user must press one of the two buttons.
    dialog.setCanceledOnTouchOutside(false);

    Window dialogWindow = dialog.getWindow();
    WindowManager windowManager = getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.width = (int) (display.getWidth() * 0.8);
    dialogWindow.setAttributes(lp);
    dialog.show();

    TextView tv_team_name = (TextView) dialogView.findViewById(R.id.tv_team_name);
    TextView tv_team_leader_name = (TextView) dialogView.findViewById(R.id.tv_team_leader_name);
    Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
    Button btn_join = (Button) dialogView.findViewById(R.id.btn_join);

    tv_team_name.setText(item.teamName);
    tv_team_leader_name.setText("团长：" + item.leaderName);

    btn_cancel.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });

    btn_join.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        dialog.dismiss();
        presenter.joinTeam(item.id);
      }
    });
  }
}
