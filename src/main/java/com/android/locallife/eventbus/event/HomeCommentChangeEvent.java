/*
 * Event with a row key and a list position, both assigned by the sender after construction.
 */
package com.android.locallife.eventbus.event;

public class HomeCommentChangeEvent extends BaseEvent{
    public String rowKey;
    public int position;
}
