/*
 * Holds an account-balance response: the user's current totals plus two record lists, one under
 * money and one under integral. Every amount arrives as a string, as the samples show, such as
 * 66.0.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class AccountBalanceEntity extends BaseEntity {


  /**
   * user : {"integral":"333","money":"66.0","total_money":"0.0","yesterday_money":"4.0"}
   */

  public User user;
  /**
   * Both lists use the same ItemEntity type; any field missing from a JSON record stays null.
   */
  public List<ItemEntity> money;
  public List<ItemEntity> integral;

  public class User {
    /**
     * integral : 333
     * money : 66.0
     * total_money : 0.0
     * yesterday_money : 4.0
     */

    public String integral;
    public String money;
    public String total_money;
    public String yesterday_money;


  }

  public class ItemEntity extends BaseEntity {
    /**
     * account_money : 67.0
     * created_time : 今天11:52
     * id : 21
     * money : 1.0
     * trace_desc : 邀请任务
     * trace_type : adincome
     */

    public String account_money;
    public String created_time;
    public String id;
    public String money;
    public String trace_desc;
    public String trace_type;
    public String user_id;

    /**
     * These fields are not in the sample above; a record without them leaves them null.
     */
    public String integral;
    public String user_integral;
    public String trace_name;
  }
}
