/*
 * Describes one home channel with its code, name, sort position and ad slots. Its ordering by sort
 * is what HomeChannelResponse uses to sort its channel list.
 */
package com.android.locallife.data.entity;

import android.support.annotation.NonNull;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class HomeChannelEntity extends BaseEntity implements Comparable<HomeChannelEntity> {


  /**
   * cate_code : super
   * cate_name : 总频道
   */
  public String cate_code;
  public String cate_name;
  public int sort;
  public List<ChannelAdEntity> cate_ad;

  /**
   * Ascending by sort, so sorts 2, 0, 1 end up ordered 0, 1, 2; ties compare as 0.
   */
  @Override public int compareTo(@NonNull HomeChannelEntity channelEntity) {
    if (this.sort > channelEntity.sort) {
      return 1;
    } else if (this.sort == channelEntity.sort) {
      return 0;
    } else {
      return -1;
    }
  }
}
