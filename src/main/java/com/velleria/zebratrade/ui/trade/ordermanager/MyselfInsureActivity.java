/*
 * Shows the user's insurance orders as five status tabs, with each page supplied by
 * MyselfInsureOrderAdapter and a TabLayout kept in step with the ViewPager. The starting tab comes
 * from the currentItem Intent extra, default 0. The selected tab position is saved and restored
 * across recreation under positionKey.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.ui.trade.myself.adapter.MyselfInsureOrderAdapter;

public class MyselfInsureActivity extends BaseActivity {
  @BindView(R.id.tl_tabs)
  TabLayout mTabLayout;
  @BindView(R.id.vp_viewpager)
  ViewPager mViewPager;
  private int currentItem;

  private final String positionKey = "poistion";

  /**
   * Tab titles; their order fixes the index used by currentItem, so 0 selects the first title and
   * 4 the last.
   */
  private String[] titles = {"待沟通", "待付款", "待出单", "已出单", "全部"};

  private PagerAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myself_insure);
    ButterKnife.bind(this);
    initToolbar();
    setToolbarTitleWithColor(R.string.myself_insure, R.color.custom_title_text);
    currentItem = getIntent().getIntExtra("currentItem", 0);
    setupViewPager();
  }

  private void setupViewPager() {
    if (adapter == null) {
      adapter = new MyselfInsureOrderAdapter(titles, getSupportFragmentManager());
    }
    mViewPager.setAdapter(adapter);
    mTabLayout.setupWithViewPager(mViewPager);
    // Runs after setupWithViewPager, so the tab strip follows this initial page.
    mViewPager.setCurrentItem(currentItem);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(positionKey, mTabLayout.getSelectedTabPosition());
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs after onCreate, so the restored position overrides the currentItem taken from the
    // Intent.
    mViewPager.setCurrentItem(savedInstanceState.getInt(positionKey));
  }
}
