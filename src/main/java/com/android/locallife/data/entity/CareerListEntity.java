/*
 * Holds a list of career options. Each option has a name, a code and an initial, for example name
 * A, code 102, initial A.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class CareerListEntity extends BaseEntity {


  public List<Item> list;

  public class Item {
    /**
     * name : A
     * code : 102
     * initial : A
     */

    public String name;
    public String code;
    public String initial;
  }
}
