/*
 * Carries only a row key, set by the constructor, naming the item to refresh.
 */
package com.android.locallife.eventbus.event;

/**
 * 浏览量成功后，回调刷新项
 */

public class HomeReadCountChangeEvent extends BaseEvent{
    public String rowKey;

    public HomeReadCountChangeEvent(String rowKey) {
        this.rowKey = rowKey;
    }
}
