/*
 * Describes one ad slot of an app category: its position id and name, plus sdk_source, which names
 * the ad SDK, for example gdt.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class CateAdEntity extends BaseEntity {

  /**
   * position_name : 总频道五分钟未退出广告
   * sdk_source : gdt
   */

  public String position_id;
  public String position_name;
  public String sdk_source;
}
