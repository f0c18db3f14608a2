/*
 * Holds one page of a video list with its paging counters and ItemEntity rows. ItemEntity is
 * static, so VideoDetailEntity can use it without a VideoEntity instance.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class VideoEntity extends BaseEntity {

  /**
   * totalPage : 630
   * startIndex : 0
   * totalCount : 3779
   * currentPage : 1
   * stat_code :
   * stat_msg : 视频列表获取成功
   */

  public int totalPage;
  public int startIndex;
  public int totalCount;
  public int currentPage;
  public int itemCount;
  public List<ItemEntity> list;

  public static class ItemEntity extends BaseEntity {
    /**
     * commentcnt : 177
     * timestamp : 1558851324
     * isvideo : 1
     * playtype : online
     * rowkey : 8d7104807c571fe5678bbce9238efcff
     */

    public int commentcnt;
    public long timestamp;
    public String title;
    /**
     * isvideo is a string here, unlike the int is_video in HomeItemEntity.
     */
    public String isvideo;
    public String playtype;
    public String source;
    public String rowkey;
    public String video_path;
    /**
     * Images come under imgs, whereas home feed items use images.
     */
    public List<String> imgs;
  }
}
