/*
 * Wraps the home channel list and converts it to and from JSON text. homeChannel2Json sorts the
 * channels by sort before serializing them, and json2HomeChannel rebuilds a list from that text.
 */
package com.android.locallife.data.entity;

import android.text.TextUtils;

import com.android.core.connection.base.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class HomeChannelResponse extends BaseEntity implements Serializable {


  public List<HomeChannelEntity> channels;

  public String homeChannel2Json() {
    try {
      if (channels != null) {
        // Sorts the field itself, so channels stays reordered after this call.
        Collections.sort(channels);
        Gson gson = new Gson();
        return gson.toJson(channels);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An empty string means channels was null or Gson threw.
    return "";
  }

  public static List<HomeChannelEntity> json2HomeChannel(String homeChannels) {
    try {
      if (!TextUtils.isEmpty(homeChannels)) {
        Gson gson = new Gson();
        // TypeToken preserves the element type, so the list holds HomeChannelEntity objects.
        return gson.fromJson(homeChannels, new TypeToken<List<HomeChannelEntity>>() {
        }.getType());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // null means the input was empty or could not be parsed.
    return null;
  }
}
