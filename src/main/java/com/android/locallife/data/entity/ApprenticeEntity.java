/*
 * Holds the son and grandson counts, income_money and share_code of a referral summary response,
 * all kept as strings.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

public class ApprenticeEntity extends BaseEntity {

  /**
   * son : 3
   * grandson : 4
   * income_money : 3
   * share_code : Y
   */

  public String son;
  public String grandson;
  public String income_money;
  public String share_code;
}
