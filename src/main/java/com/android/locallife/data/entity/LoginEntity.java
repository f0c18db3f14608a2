package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * Login response; token is the only field it adds to BaseEntity.
 */
public class LoginEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 验证码登陆成功
   */

  public String token;
}
