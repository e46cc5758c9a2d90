package com.google.ads.mediation.admob;

/** Stand-in for the ad network's adapter class (stubs/, see README): only a key for request extras. */
public class AdMobAdapter {
}
