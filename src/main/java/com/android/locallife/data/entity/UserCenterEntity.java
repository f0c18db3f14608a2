/*
 * Holds the user-center profile: integral, money and total_money balances, wechat_bind, and
 * profile fields such as headimgurl, nick_name, birthday, phone_number, sex and career, all kept
 * as strings.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class UserCenterEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 成功
   * integral : 3933
   * money : 45
   * wechat_bind : 1
   * total_money : 1
   * sex : 1
   * career : 数据信息
   */

  public String integral;
  public String money;
  public String headimgurl;
  public String nick_name;
  public String wechat_bind;
  public String birthday;
  public String phone_number;
  public String total_money;
  public String sex;
  public String career;




}
