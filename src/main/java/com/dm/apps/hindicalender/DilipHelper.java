package com.dm.apps.hindicalender;

/**
 * Values shared by the screens: where the panchang screen was opened from, and the ad unit ids.
 */
public class DilipHelper {
    public static boolean is_come_from_home = false;
    public static String ad_mob_banner_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
