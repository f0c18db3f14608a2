/*
 * Plain holder for a location: address parts plus latitude and longitude as doubles. The no-arg
 * constructor leaves the strings null and both coordinates at 0.0.
 */
package com.android.locallife.data.entity;

import androidx.annotation.NonNull;

public class LocationEntity {

  public LocationEntity() {
  }

  /**
   * Arguments go in the order address, province, city, district, street, lat, lng. lat and lng are
   * both doubles, so swapping them still compiles.
   */
  public LocationEntity(String address, String province, String city, String district,
      String street, double lat, double lng) {
    this.address = address;
    this.province = province;
    this.city = city;
    this.lat = lat;
    this.lng = lng;
    this.district = district;
    this.street = street;
  }

  public String address;

  public String province;

  public String city;

  public String district;

  public String street;

  public double lat;

  public double lng;

  /**
   * address is left out of the text, and a null part prints as null.
   */
  @NonNull @Override public String toString() {
    return "province:"
        + this.province
        + " city:"
        + this.city
        + " district:"
        + this.district
        + " street:"
        + this.street
        + " lat:"
        + this.lat
        + " lng:"
        + this.lng;
  }
}
