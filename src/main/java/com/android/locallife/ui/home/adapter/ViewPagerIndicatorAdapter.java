/*
 * Pager adapter for home channels in which fragments and channels are parallel lists: position i
 * shows fragments.get(i), titled with channels.get(i).cate_name. The page count comes from
 * fragments alone, so channels must be at least as long or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.android.locallife.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.locallife.data.entity.HomeChannelEntity;

import java.util.List;

/**
 * 首页频道页，标题为频道名
 */
public class ViewPagerIndicatorAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<HomeChannelEntity> channels;

    public ViewPagerIndicatorAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeChannelEntity> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).cate_name;
    }
}
