/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (the SDK is not served here): options are
 * accepted and have no effect on the stand-in's test ads.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setRequestMultipleImages(boolean multiple) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
