/*
 * Carries the integral amount from an award response, kept as a string such as 1.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class AwardEntity extends BaseEntity {

  /**
   * code : 000000
   * message :
   * integral : 1
   */


  public String integral;

}
