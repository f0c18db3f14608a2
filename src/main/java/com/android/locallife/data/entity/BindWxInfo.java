package com.android.locallife.data.entity;

/**
 * Does not extend BaseEntity, unlike the response entities in this package.
 */
public class BindWxInfo {

  /**
   * privilege : ["privilege1","privilege2"]
   * sex : 1
   * province : 广东
   * city : 广州
   * country : 中国
   */

  public String phone_number;
  public String headimage;
  public String nickname;
  public String code;
  public String privilege;
  public String sex;
  public String openid;
  public String province;
  public String city;
  public String country;
  public String unionid;


}
