package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's banner size (stubs/, see README): no ad fills, so no size is kept. */
public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
