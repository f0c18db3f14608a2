/*
 * Carries the verification_code string from a phone-code response.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class PhoneCodeEntity extends BaseEntity {

  /**
   * stat_code : 202
   * stat_msg : 请重新获取验证码
   */

  public String verification_code;
}
