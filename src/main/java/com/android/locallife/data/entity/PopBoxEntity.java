/*
 * Holds a pop-up box config: is_show as a string flag such as 0, plus desc, url and img.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class PopBoxEntity extends BaseEntity {


  /**
   * is_show : 0
   * desc : 七牛替换加载
   */

  public String is_show;
  public String desc;
  public String url;
  public String img;
}
