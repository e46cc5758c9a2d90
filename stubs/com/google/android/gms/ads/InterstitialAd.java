package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad (stubs/, see README): no ad ever fills, so
 * isLoaded() stays false and a set listener hears that the load failed.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loadFailed;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loadFailed = true;
        setAdListener(adListener);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
        if (loadFailed && listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
