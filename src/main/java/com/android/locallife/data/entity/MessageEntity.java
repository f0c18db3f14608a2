/*
 * Holds a list of messages. Each has a title, content and a created_date string already formatted
 * for display.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class MessageEntity extends BaseEntity {


  public List<ItemEntity> list;

  public class ItemEntity extends BaseEntity {
    /**
     * title : 测试
     * content : ssdsfafasdfasdfasdf
     * created_date : 今天 18:22
     */

    public String title;
    public String content;
    public String created_date;
  }
}
