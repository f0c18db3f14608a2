/*
 * Top level of the FAQ tree: a category title with its questions. The list starts empty, and
 * getFirstData returns the live list, so callers can add to it directly.
 */
package com.android.locallife.ui.mine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题：分类及其问题
 */
public class FirstItemEntity {
    private String title;
    private ArrayList<SecondItemEntity> firstData = new ArrayList<>();

    public FirstItemEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<SecondItemEntity> getFirstData() {
        return firstData;
    }

    public void setFirstData(ArrayList<SecondItemEntity> firstData) {
        this.firstData = firstData;
    }
}
