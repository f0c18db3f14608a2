/*
 * Holds one page of the home feed: the item list, a total count and a pageToken string.
 * toJsonString serializes the whole page with Gson. HomeAdItemEntity lets an ad view sit in the
 * same item list as articles.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class HomeEntity extends BaseEntity {

  /**
   * totalPage : 130
   * startIndex : 0
   * totalCount : 3885
   * currentPage : 1
   */

  @Deprecated
  public int totalPage;
  @Deprecated
  public int startIndex;
  public int totalCount;
  @Deprecated
  public int currentPage;
  @Deprecated
  public int itemCount;
  public List<HomeItemEntity> list;

  /**
   * SerializedName maps the JSON key pagetoken onto this camel-case field.
   */
  @SerializedName("pagetoken") public String pageToken;

  public String toJsonString() {
    try {
      Gson gson = new Gson();
      // Gson serializes every field, including the ones marked Deprecated, since that annotation
      // does not affect it.
      return gson.toJson(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An empty string signals that serialization failed.
    return "";
  }


  /**
   * Static, so Gson can create it without an enclosing HomeEntity; PushEntity also reuses it as
   * article_info.
   */
  public static class HomeItemEntity extends BaseEntity {

    public int commentcnt;
    @Deprecated
    public long timestamp;
    @Deprecated
    public String author;
    @Deprecated
    public int is_like;
    @Deprecated
    public int like_count;
    @Deprecated
    public String anthology;
    @Deprecated
    public int read_num;

    @Deprecated
    public String isvideo;
    @Deprecated
    public String playtype;
    @Deprecated
    public String laudcnt;

    public String title;
    public String type;
    public long publish_time;
    public String click;
    public String rowkey;
    public String flag;
    public List<String> images;
    /**
     * is_video is an int here, while the deprecated isvideo keeps a string form.
     */
    public int is_video;
    public String url;
    public String source;
    public String video_path;

  }

  /**
   * A subclass, so an ad entry can be placed in the same List<HomeItemEntity> as articles.
   */
  public static class HomeAdItemEntity extends HomeItemEntity {
    /**
     * The native express ad view from the com.qq.e ads SDK that this list slot shows.
     */
    public NativeExpressADView adView;
  }
}
