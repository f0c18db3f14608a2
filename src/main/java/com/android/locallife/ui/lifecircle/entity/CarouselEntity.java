/*
 * Carries one carousel item: an image address and the address it opens.
 */
package com.android.locallife.ui.lifecircle.entity;

import com.android.core.connection.base.BaseEntity;

public class CarouselEntity extends BaseEntity {

    public String imageUrl;
    public String targetUrl;
}
