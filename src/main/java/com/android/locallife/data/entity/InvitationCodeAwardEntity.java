/*
 * Holds the toast part of an invitation-code award response: money, integral, award_type, title
 * and desc, all as strings.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class InvitationCodeAwardEntity extends BaseEntity {

  /**
   * code : 000000
   * message :
   * toast : {"money":"0","integral":"200","award_type":"integral","title":"","desc":""}
   */

  public Data toast;

  public class Data {
    /**
     * money : 0
     * integral : 200
     * award_type : integral
     * title :
     * desc :
     */

    public String money;
    public String integral;
    /**
     * For example, award_type integral arrives with integral 200 and money 0.
     */
    public String award_type;
    public String title;
    public String desc;
  }
}
