/*
 * Describes one app category with its ad slots. It is ordered by sort, which ConfigEntity relies
 * on when it sorts app_cate before serializing it.
 */
package com.android.locallife.data.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class AppCate implements Serializable, Comparable<AppCate> {

  /**
   * cate_code : channel_manghe
   * cate_name : 盲盒
   */
  public int sort;
  public String cate_code;
  public String cate_name;
  public List<CateAdEntity> cate_ad;

  /**
   * Orders ascending by sort, so sort 1 comes before sort 3. Equal sort values compare as 0, and
   * Collections.sort, being stable, keeps such entries in their input order.
   */
  @Override public int compareTo(@NonNull AppCate appCate) {
    if (this.sort > appCate.sort) {
      return 1;
    } else if (this.sort == appCate.sort) {
      return 0;
    } else {
      return -1;
    }
  }
}
