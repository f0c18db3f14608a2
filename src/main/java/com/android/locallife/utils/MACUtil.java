/*
 * Returns the hardware address of the first interface whose name starts with wlan, as uppercase
 * hex pairs joined by colons; e.g. bytes 0x0A and 0xFF appear as 0A:FF. Interfaces without an
 * address are skipped. When none matches or enumeration fails, a fixed fallback string is
 * returned.
 */
package com.android.locallife.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 获取设备 MAC 地址
 */
public class MACUtil {

    public static String getAdresseMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0 || !nif.getName().startsWith("wlan")) continue;
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) builder.append(':');
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
