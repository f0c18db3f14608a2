/*
 * Event carrying one home-channel string, set by its constructor, for subscribers to read
 * directly.
 */
package com.android.locallife.eventbus.event;

public class HomeChannelChangeEvent extends BaseEvent{
    public String homeChannelsstr;

    public HomeChannelChangeEvent(String homeChannelsstr) {
        this.homeChannelsstr = homeChannelsstr;
    }
}
