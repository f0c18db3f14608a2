/*
 * Carries reward_remain_time, parsed as an int, for example 180.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class RewardTimesEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 上次奖励到现在为2秒。
   * reward_remain_time : 180
   */

  public int reward_remain_time;
}
