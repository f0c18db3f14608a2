/*
 * Finds the device position once and keeps it as a LocationEntity holding only latitude and
 * longitude. startLocation first takes the last known fix from the enabled providers and stops at
 * the first one found. Only when none has a fix does it ask the network provider for a single
 * update, delivered on the main looper. With neither available, nothing changes.
 */
package com.android.locallife.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.android.locallife.LifeCircleApplication;
import com.android.locallife.data.entity.LocationEntity;
import com.android.locallife.utils.LogUtil;

/**
 * 定位：取最近一次位置，没有时请求一次定位更新
 */
public class LocationManager {

    public static LocationManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static LocationManager instance = new LocationManager();
    }

    private LocationManager() {
    }

    private LocationEntity location;

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // The platform service is written fully qualified because this class shares its simple
        // name.
        android.location.LocationManager manager = (android.location.LocationManager)
                LifeCircleApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        // SuppressLint only silences the lint check; without location permission these calls throw
        // SecurityException, which is caught and logged below.
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    update(last);
                    return;
                }
            }
            if (manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                manager.requestSingleUpdate(android.location.LocationManager.NETWORK_PROVIDER, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location loc) {
                        update(loc);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            LogUtil.e("location permission denied " + e);
        }
    }

    private void update(Location loc) {
        // The string fields are left empty, and only the coordinates come from the fix.
        location = new LocationEntity("", "", "", "", "", loc.getLatitude(), loc.getLongitude());
        LogUtil.e("location " + location);
    }
}
