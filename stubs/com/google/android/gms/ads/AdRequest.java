package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for an ad request of the ad service (stubs/, see README); no ad ever fills. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
