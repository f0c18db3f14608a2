/*
 * Holds an article-detail response that wraps one DetailItemEntity with its text, images, counters
 * and awardToken.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class DetailEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 文章详情获取成功
   */

  public DetailItemEntity detail;


  public class DetailItemEntity {
    /**
     * publish_time : 1558577169
     * rowkey : 23230799818842792
     * title : 俩娃蹦迪俩娃后妈朝女儿扔玩具
     * type : normal
     */

    public String awardToken;
    public String contents;
    /**
     * publish_time parses as a long, while is_video, islike and commentcnt stay strings, so
     * numeric checks on those need conversion.
     */
    public long publish_time;
    public String rowkey;
    public String title;
    public String type;
    public List<String> images;
    public String is_video;
    public String islike;
    public String commentcnt;
    public String source;
  }
}
