/*
 * Holds a video detail response: the video itself in datail and a tuijian list, both typed as
 * VideoEntity.ItemEntity.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class VideoDetailEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 视频详情总数加1成功
   */

  public VideoEntity.ItemEntity datail;
  public List<VideoEntity.ItemEntity> tuijian;


}
