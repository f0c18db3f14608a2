/*
 * Holds a like response's is_like flag and like_count, both parsed as ints.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class LikeEntity extends BaseEntity {

  /**
   * code : 000000
   * message : 点赞成功
   * is_like : 1
   * like_count : 0
   */

  public int is_like;
  public int like_count;


}
