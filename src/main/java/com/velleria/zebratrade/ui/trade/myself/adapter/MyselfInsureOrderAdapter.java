/*
 * Pager adapter for the order list screen. It has one page per title, and page i is a
 * MyselfInsureOrderFragment built for position i.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;

/**
 * 我的订单的分页：每个标题一页，第 i 页是状态页 i 的订单列表
 */
public class MyselfInsureOrderAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public MyselfInsureOrderAdapter(String[] titles, FragmentManager fm) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed to the fragment as is, so the titles array must be ordered to
        // match the fragment's status pages.
        return MyselfInsureOrderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array alone; two titles give two pages.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
