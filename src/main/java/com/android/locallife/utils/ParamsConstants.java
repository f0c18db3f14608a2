/*
 * Defines three string keys, each spelled as its constant name in lowercase.
 */
package com.android.locallife.utils;

public class ParamsConstants {

    public static final String CONFIG_APP_CATE = "config_app_cate";
    public static final String SPROUT_KEY = "sprout_key";
    public static final String SHOW_GDT_AD = "show_gdt_ad";
}
