/*
 * Holds record_list, a list of rows that each carry grand_son, read_num, money and phone_number as
 * strings.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class ApprenticeListEntity extends BaseEntity {


  public List<ItemEntity> record_list;

  public class ItemEntity {
    /**
     * grand_son : 1
     * read_num : 1
     * money : 0.01
     */

    public String grand_son;
    public String read_num;
    public String money;
    /**
     * Not in the sample above; a row without this key leaves it null.
     */
    public String phone_number;
  }
}
