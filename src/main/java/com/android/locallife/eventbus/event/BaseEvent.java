package com.android.locallife.eventbus.event;

/**
 * 事件父类
 *
 */
public class BaseEvent {

}
