/*
 * Event pairing a row key with a LikeEntity; both are passed to the constructor and exposed as
 * public fields.
 */
package com.android.locallife.eventbus.event;

import com.android.locallife.data.entity.LikeEntity;

public class LikeCountChangeEvent extends BaseEvent {

    public String rowKey;
    public LikeEntity likeEntity;

    public LikeCountChangeEvent(String rowKey, LikeEntity likeEntity) {
        this.rowKey = rowKey;
        this.likeEntity = likeEntity;
    }
}
