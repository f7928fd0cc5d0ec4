/*
 * Lets the user pick a city from a list passed in the launching intent, posts the choice on the
 * event bus under the caller's tag, and then finishes. onCreate reads the extras and gives each
 * city a sort letter from its pinyin initial. It then sorts the list and wires up a letter side
 * bar, the RecyclerView, and a search field whose text filters the list. A floating letter overlay
 * is added to the window in onResume and removed in onPause. A city arriving on the GPS event key
 * is handled the same way as a tapped one.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.widget.sortlistview.CharacterParser;
import com.velleria.common.widget.sortlistview.SideBar;
import com.velleria.common.widget.sortlistview.SortLetterExtractor;
import com.velleria.common.widget.sortlistview.SortModelComparator;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.ui.trade.index.adapter.CityListRecycleViewAdapter;
import com.velleria.zebratrade.ui.trade.index.scroll.ScrollVisibilityListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CityListActivity extends BaseActivity implements CityListRecycleViewAdapter.OnCityClickListener {
  private SideBar sideBar;
  /**
   * Letter bubble drawn above the whole window; it is inflated without a parent and attached
   * through windowManager rather than through the activity's layout.
   */
  private TextView overlayView;
  WindowManager windowManager;
  /**
   * Holds the intent's cities after sort letters are assigned and the list is sorted, or null when
   * the intent had none; filterCities searches this list.
   */
  ArrayList<Province.City> cityList;
  private Handler handler;
  /**
   * A single reusable Runnable, so a pending hide can be cancelled with removeCallbacks before a
   * new one is posted.
   */
  private HideOverlayTask hideOverlayTask;

  @Override
  protected void onResume() {
    super.onResume();
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    // The overlay takes neither touches nor focus, so the list and side bar underneath keep
    // receiving input; the translucent format lets it be drawn with transparency.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT);
    // Relies on initOverlay having run in onCreate, which comes before onResume. Each add is
    // paired with the removeView in onPause, because adding a view that is already attached
    // throws.
    windowManager.addView(overlayView, lp);
  }

  @Override
  protected void onPause() {
    super.onPause();
    handler.removeCallbacks(null);
    // Detaches the overlay while the screen is paused; the next onResume attaches it again.
    windowManager.removeView(overlayView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_citylist);
    initToolbar();
    setToolbarTitleWithColor(R.string.choose_city, R.color.basicinfoItemTextColor);
    // Binding has to come before readIntentExtras, because setupViews, which it calls, uses
    // searchEditText, searchLayout and cityListView.
    ButterKnife.bind(this);
    readIntentExtras();
    subscribeGpsCity();
    // handler, hideOverlayTask and overlayView are read only inside the side bar touch callback,
    // so creating them after setupViews registered that callback still works.
    handler = new Handler();
    hideOverlayTask = new HideOverlayTask();
    initOverlay();
  }

  /**
   * Reads back the extras written by startWithHostCities under the same keys. hostCityList is null
   * whenever start was used, and a list extra of another type makes the cast throw.
   */
  private void readIntentExtras() {
    eventTag = getIntent().getStringExtra("DATAKEY_EVENT_TAG");
    cityCodeList = (ArrayList<Province.City>) getIntent().getSerializableExtra("cityCodeList");
    hostCityList = (ArrayList<Province.City>) getIntent().getSerializableExtra("DATAKEY_HOST_CITYLIST");
    // Sorting has to happen before setupViews, because the side bar letters and the adapter are
    // both built from cityList.
    sortCities(cityCodeList);
    setupViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void subscribeGpsCity() {
    // bindToLifecycle ties this subscription to the activity's lifecycle. Each event on
    // KEY_GPS_ITEM_CITY is cast to Province.City and handled as a chosen city.
    EventBus.getInstance().toObservable("KEY_GPS_ITEM_CITY").compose(this.<Object>bindToLifecycle()).subscribe(new Action1<Object>() {
      @Override
      public void call(Object o) {
        onCitySelected((Province.City) o);
      }
    });
  }

  /**
   * A null input leaves cityList null. Otherwise the cities are tagged and sorted in place, so
   * cityList and cityCodeList end up referring to the same list.
   */
  private void sortCities(ArrayList<Province.City> cities) {
    if (cities != null) {
      cityList = (ArrayList<Province.City>) assignSortLetters(cities);
      Collections.sort(cityList, pinyinComparator);
    }
  }

  private void setupViews() {
    sideBar = (SideBar) this.findViewById(R.id.sidebar);
    sideBar.setSideBarDefautColor(Color.BLACK);
    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override
      public void onTouchingLetterChanged(String s) {
        // getPositionForSection returns -1 when no city has that letter, and the list then jumps
        // to row 1. Both the +1 and the fallback skip the adapter's first row; for example, a
        // section found at 4 scrolls row 5 to the top with offset 0.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
          layoutManager.scrollToPositionWithOffset(position + 1, 0);
        } else {
          layoutManager.scrollToPositionWithOffset(1, 0);
        }
        overlayView.setText(s);
        overlayView.setVisibility(View.VISIBLE);
        // Cancelling the pending hide first restarts the 1500 ms timer on every letter change, so
        // the bubble stays up while the finger moves and hides 1500 ms after the last change.
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 1500);
      }
    });
    // With no cities the side bar is hidden but keeps its space, because INVISIBLE is used rather
    // than GONE.
    if (!CollectionUtils.isEmpty(cityList)) {
      sideBar.setVisibility(View.VISIBLE);
      sideBar.setBarContent(SortLetterExtractor.extractLetters(cityList), null);
    } else {
      sideBar.setVisibility(View.INVISIBLE);
    }
    // This activity is passed as the click listener, so taps arrive in onCityClick.
    this.adapter = new CityListRecycleViewAdapter(cityList, this);
    adapter.setLifecycleProvider(this);
    if (hostCityList != null) {
      adapter.setHostCityList(hostCityList);
    }
    layoutManager = new LinearLayoutManager(cityListView.getContext());
    cityListView.setLayoutManager(layoutManager);
    cityListView.setAdapter(adapter);
    // When the listener reports onShow, the search layout moves up by its own height; onHide moves
    // it back to its laid-out position.
    cityListView.addOnScrollListener(new ScrollVisibilityListener() {
      @Override
      public void onShow() {
        slideSearchOut();
      }

      @Override
      public void onHide() {
        slideSearchIn();
      }
    });
    // skip(500 ms) drops every text event emitted in the first half second after subscribing,
    // including the initial event RxTextView emits for the current text. Each later edit
    // re-filters the list synchronously.
    RxTextView
        .textChangeEvents(searchEditText)
        .skip(500, TimeUnit.MILLISECONDS)
        .compose(this.<TextViewTextChangeEvent>bindToLifecycle())
        .subscribe(new Action1<TextViewTextChangeEvent>() {
          @Override
          public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
            CharSequence s = textViewTextChangeEvent.text();
            filterCities(s.toString());
          }
        });
  }

  /**
   * Hides the letter bubble with GONE; the side bar listener posts it, and a newer letter touch
   * can cancel it before it runs.
   */
  private class HideOverlayTask implements Runnable {

    @Override
    public void run() {
      overlayView.setVisibility(View.GONE);
    }
  }

  /**
   * Key under which the chosen city is posted back, taken from the DATAKEY_EVENT_TAG extra.
   */
  private String eventTag;
  /**
   * The raw list from the intent; after sortCities it is the same object as cityList.
   */
  ArrayList<Province.City> cityCodeList;
  /**
   * 主办城市
   */
  ArrayList<Province.City> hostCityList;
  /**
   * 城市列表
   */
  CityListRecycleViewAdapter adapter;
  /**
   * 排序
   */
  private SortModelComparator pinyinComparator = new SortModelComparator();

  /**
   * Kept as a field so the side bar callback can call scrollToPositionWithOffset on it.
   */
  LinearLayoutManager layoutManager;

  @BindView(R.id.search_layout)
  RelativeLayout searchLayout;
  @BindView(R.id.searchEditText)
  EditText searchEditText;
  @BindView(R.id.cityListView)
  RecyclerView cityListView;

  /**
   * Moves the search layout up by its measured height so it ends fully above its place, speeding
   * up as it goes. Before layout, getHeight is 0 and nothing moves.
   */
  private void slideSearchOut() {
    searchLayout.animate().translationY(-searchLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
  }

  /**
   * Returns the search layout to its laid-out position, slowing down toward the end.
   */
  private void slideSearchIn() {
    searchLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
  }


  private void initOverlay() {
    // Inflated without a parent because it is attached to the window rather than to this
    // activity's layout. It starts INVISIBLE until a letter is touched.
    overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.citylist_overlay, null);
    overlayView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onCityClick(View view, int position, Province.City model) {
    onCitySelected(model);
  }

  /**
   * Posts the city to whoever listens on eventTag and then finishes; list taps and GPS events both
   * end here.
   */
  public void onCitySelected(Province.City model) {
    EventBus.getInstance().post(eventTag, model);
    this.finish();
  }

  private void filterCities(String keyword) {
    List<Province.City> filterDateList = new ArrayList<>();
    // An empty keyword restores the full list; filterDateList then refers to cityList itself
    // rather than to a copy.
    if (TextUtils.isEmpty(keyword)) {
      filterDateList = cityList;
    } else {

      filterDateList.clear();
      // A null or empty cityList gives an empty result.
      if (CollectionUtils.isNotEmpty(cityList)) {
        for (Province.City sortModel : cityList) {
          String name = sortModel.name;
          // A city matches when its name contains the keyword anywhere or its pinyin starts with
          // it. The pinyin test is case-sensitive, and a keyword found only in the middle of the
          // pinyin does not match.
          if (name.contains(keyword) || CharacterParser.getInstance().toPinyin(name).startsWith(keyword)) {
            filterDateList.add(sortModel);
          }
        }
      }
    }
    // 根据a-z进行排序
    if (CollectionUtils.isNotEmpty(filterDateList)) {
      Collections.sort(filterDateList, pinyinComparator);
    }

    // The side bar is made visible even for an empty result, and its letters are taken from
    // whatever cities remain after filtering.
    adapter.setCityList(filterDateList);

    sideBar.setVisibility(View.VISIBLE);
    sideBar.setBarContent(SortLetterExtractor.extractLetters(filterDateList), null);
  }


  /**
   * Changes each city in place and returns the same list. The letter is the upper-cased first
   * character of the city's pinyin, or "#" when that character is not A to Z; for example, pinyin
   * "beijing" gives "B" and pinyin starting with a digit gives "#". An empty pinyin makes
   * substring(0, 1) throw.
   */
  public static List<Province.City> assignSortLetters(List<Province.City> cities) {
    for (int i = 0; i < cities.size(); i++) {
      // 汉字转换成拼音
      String pinyin = CharacterParser.getInstance().toPinyin(cities.get(i).name);
      String sortString = pinyin.substring(0, 1).toUpperCase();
      if (sortString.matches("[A-Z]")) {
        cities.get(i).sortLetters = sortString.toUpperCase();
      } else {
        cities.get(i).sortLetters = "#";
      }
    }
    return cities;
  }

  /**
   * Same as startWithHostCities with a null host list.
   */
  public static void start(Context context, ArrayList<Province.City> cityCodeList, String eventTag) {
    startWithHostCities(context, cityCodeList, null, eventTag);
  }

  /**
   * Writes the extras that readIntentExtras reads under the same keys. The host list extra is left
   * out when it is null. Province.City must be serializable, because the lists travel as
   * Serializable extras.
   */
  public static void startWithHostCities(Context context, ArrayList<Province.City> cityCodeList, ArrayList<Province.City> hostCityList, String eventTag) {
    final Intent intent = new Intent(context, CityListActivity.class);
    intent.putExtra("cityCodeList", cityCodeList);
    intent.putExtra("DATAKEY_EVENT_TAG", eventTag);
    if (hostCityList != null) {
      intent.putExtra("DATAKEY_HOST_CITYLIST", hostCityList);
    }
    context.startActivity(intent);
  }

}
