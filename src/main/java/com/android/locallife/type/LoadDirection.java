/*
 * Direction of a list load: DOWN for pull-to-refresh, UP for loading more.
 */
package com.android.locallife.type;

/**
 * 列表加载方向：下拉刷新或上拉加载更多
 */
public enum LoadDirection {
    DOWN,
    UP
}
