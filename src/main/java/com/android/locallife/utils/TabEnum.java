/*
 * Names the three tabs with a label, position and key; each index matches declaration order, so
 * ordinal and getIndex agree.
 */
package com.android.locallife.utils;

public enum TabEnum {
    HOME("首页", 0, "home"),
    /**
     * Its key is coin, not task, matching the coin fragment and icons in TabDb.
     */
    TASK("任务", 1, "coin"),
    MINE("我的", 2, "mine");

    private String name;
    private int index;
    private String key;

    TabEnum(String name, int index, String key) {
        this.name = name;
        this.index = index;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }
}
