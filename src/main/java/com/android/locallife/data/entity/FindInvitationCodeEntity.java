package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * Result of an invitation code lookup; share_code holds the code that was found.
 */
public class FindInvitationCodeEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 查找邀请码成功
   * share_code : AC8888
   */

  public String share_code;
}
