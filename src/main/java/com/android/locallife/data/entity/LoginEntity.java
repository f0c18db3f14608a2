package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * Login response: the token, and share_code, the user's own invitation code for share links.
 */
public class LoginEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 验证码登陆成功
   */

  public String token;
  public String share_code;
}
