/*
 * Holds a list of marquee entries, each with a created_time string, the text and the user.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class MarqueeEntity extends BaseEntity {


  public List<ItemEntity> list;

  public class ItemEntity {
    /**
     * created_time : 2018-10-23 16:25:36
     */

    public String created_time;
    public String text;
    public String user;
  }
}
