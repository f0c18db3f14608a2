package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * versionCode is an int, while versionName is a string such as v1.0.1.
 */
public class UpadteVersionEntity extends BaseEntity {

  /**
   * isUpdate : true
   * updateContent : 1.更新一二 2.更新二三
   * versionCode : 111
   * versionName : v1.0.1
   */


  public boolean isUpdate;
  public String updateContent;
  public int versionCode;
  public String versionName;
  public String updateAddress;

}
