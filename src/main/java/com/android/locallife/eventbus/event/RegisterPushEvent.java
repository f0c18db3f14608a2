/*
 * Event whose only field, client_id, is public and assigned by the sender after construction.
 */
package com.android.locallife.eventbus.event;

public class RegisterPushEvent extends BaseEvent{
    public String client_id;
}
