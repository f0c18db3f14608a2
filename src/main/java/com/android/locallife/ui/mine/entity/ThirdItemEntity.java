/*
 * Leaf of the FAQ tree: one answer text, set only in the constructor.
 */
package com.android.locallife.ui.mine.entity;

/**
 * 常见问题：答案
 */
public class ThirdItemEntity {
    private String content;

    public ThirdItemEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
