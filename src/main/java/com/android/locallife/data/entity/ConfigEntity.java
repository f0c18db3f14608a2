/*
 * Holds the app config response: sprout_key, the show_gdt_ad switch, reward_remain_time and the
 * app category list. appCate2Json and json2appCate turn that list into a JSON string and back
 * again.
 */
package com.android.locallife.data.entity;

import android.text.TextUtils;

import com.android.core.connection.base.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

public class ConfigEntity extends BaseEntity {

  /**
   * stat_code : 200
   * stat_msg : success
   * show_gdt_ad : 0
   * reward_remain_time : 120
   */

  public String sprout_key;
  public String show_gdt_ad;
  public int reward_remain_time;

  public List<AppCate> app_cate;

  /**
   * Valid when sprout_key or show_gdt_ad is non-empty, or when app_cate is present.
   */
  @Override public boolean isValid() {
    return !TextUtils.isEmpty(sprout_key) || !TextUtils.isEmpty(show_gdt_ad) || (app_cate != null);
  }

  public String appCate2Json() {
    try {
      if (app_cate != null) {
        // Sorts app_cate in place, so this object's list also stays reordered by sort after the
        // call.
        Collections.sort(app_cate);
        Gson gson = new Gson();
        return gson.toJson(app_cate);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached when app_cate is null or serialization throws, so callers get an empty string rather
    // than null.
    return "";
  }

  /**
   * Returns null for empty input or JSON that fails to parse, so callers must check for null.
   */
  public static List<AppCate> json2appCate(String appCate) {
    try {
      if (!TextUtils.isEmpty(appCate)) {
        Gson gson = new Gson();
        // TypeToken keeps the List<AppCate> element type that erasure would drop, so Gson builds
        // AppCate objects rather than maps.
        return gson.fromJson(appCate, new TypeToken<List<AppCate>>() {
        }.getType());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
