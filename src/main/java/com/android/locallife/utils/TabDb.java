/*
 * Supplies the bottom-tab labels, normal and highlighted icon resources, and fragment classes as
 * parallel arrays, so one position describes one tab across all four methods. Each call builds a
 * new array.
 */
package com.android.locallife.utils;

import com.android.locallife.R;
import com.android.locallife.ui.coin.CoinFragment;
import com.android.locallife.ui.home.fragment.HomeFragment;
import com.android.locallife.ui.mine.fragment.MineFragment;

public class TabDb {

    /**
     * 文字.
     *
     * @return String[] tabs的文字
     */
    public static String[] getTabsTxt() {
        // Order is home, task, mine; it must match the other three arrays and the TabEnum indices
        // 0 to 2.
        String[] tabs = {"首页", "任务", "我的"};
        return tabs;
    }

    /**
     * 图标
     *
     * @return 正常情况下的图标
     */
    public static int[] getTabsImg() {
        int[] ints = {
                R.drawable.foot_home_normal,
                R.drawable.foot_coin_normal,
                R.drawable.foot_mine_normal
        };
        return ints;
    }

    /**
     * 高亮图标
     *
     * @return 点击高亮的图标
     */
    public static int[] getTabsImgLight() {
        int[] ints = {
                R.drawable.foot_home_light,
                R.drawable.foot_coin_light,
                R.drawable.foot_mine_light
        };
        return ints;
    }

    /**
     * 对应的Fragment
     *
     * @return 对应的fragment
     */
    public static Class[] getFragments() {
        // Returns raw Class objects; position 1 is the coin fragment, matching the task label and
        // the coin icons.
        Class[] fragments = {
                HomeFragment.class,
                CoinFragment.class,
                MineFragment.class
        };
        return fragments;
    }
}
