/*
 * Describes one ad slot of a home channel, with the same fields as CateAdEntity; HomeChannelEntity
 * lists these in cate_ad.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class ChannelAdEntity extends BaseEntity {

  /**
   * position_name : 福利三分钟未退出广告item
   * sdk_source : gdt
   */

  public String position_id;
  public String position_name;
  public String sdk_source;
}
