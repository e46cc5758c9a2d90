package com.google.android.gms.ads;

/** Stand-in for the ad service's listener (stubs/, see README). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
