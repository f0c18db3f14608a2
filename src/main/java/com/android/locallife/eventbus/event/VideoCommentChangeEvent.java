/*
 * Event with a list position and a row key, both assigned by the sender after construction.
 */
package com.android.locallife.eventbus.event;

/**
 * 评论回调更新列表
 */

public class VideoCommentChangeEvent extends BaseEvent{
    public int position;
    public String rowKey;
}
