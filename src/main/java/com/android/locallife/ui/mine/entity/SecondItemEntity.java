/*
 * Middle level of the FAQ tree: a question title with its answers, starting as an empty list.
 * getSecondBean returns that same list, which FaqChildAdapter reads.
 */
package com.android.locallife.ui.mine.entity;

import java.util.ArrayList;

/**
 * 常见问题：问题及其答案
 */
public class SecondItemEntity {
    private String title;
    private ArrayList<ThirdItemEntity> secondBean = new ArrayList<>();

    public SecondItemEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ThirdItemEntity> getSecondBean() {
        return secondBean;
    }

    public void setSecondBean(ArrayList<ThirdItemEntity> secondBean) {
        this.secondBean = secondBean;
    }
}
