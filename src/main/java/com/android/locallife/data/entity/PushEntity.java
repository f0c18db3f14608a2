/*
 * Holds a push payload: an int type and an article_info that reuses the home feed item shape.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class PushEntity extends BaseEntity {

  /**
   * code : 000000
   * message :
   * type : 1
   */

  public int type;
  public HomeEntity.HomeItemEntity article_info;
}
