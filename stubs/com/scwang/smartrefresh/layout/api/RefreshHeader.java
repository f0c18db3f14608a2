/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here
 * serves: a layout around one list that calls the refresh listener on a pull down (or autoRefresh)
 * and the load-more listener when the list is scrolled to its end.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void onStateChanged(boolean refreshing);
}
