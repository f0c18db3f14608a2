package com.android.locallife.ui.home.adapter.interf;

import android.view.View;

/**
 * View点击事件
 */
public interface OnItemClickListener {


    /**
     * 当激活Item中的某个控件时回调
     *
     * @param view     当前的view
     * @param position 当前位置
     */
    void onItemClick(View view, int position);
}
