/*
 * Holds payment account info: a balance, ali_ and wechat_ binding fields with account names, and a
 * list of records, each with money, code and state.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class PayInfoEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : 成功
   * list : [{"money":"1000.0","code":"","state":"审核中"}]
   * money : 999.0
   * ali_bind : 1
   * wechat_bind : 1
   */


  public String money;
  /**
   * Binding flags arrive as strings such as 1, not booleans, so compare them as text.
   */
  public String ali_bind;
  public String ali_account;
  public String ali_realname;
  public String wechat_nickname;
  public String wechat_bind;
  public String wechat_realname;
  public List<ItemEntity> list;

  public class ItemEntity extends BaseEntity {
    /**
     * money : 1000.0
     * code :
     * state : 审核中
     */

    public String money;
    public String code;
    public String state;
  }
}
