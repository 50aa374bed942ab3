/*
 * Stand-in for Google Mobile Ads' native AdLoader (the SDK is not served here). A load with a unit
 * id delivers a test app-install ad (or a content ad when only that format is asked for) to the
 * listener the builder holds at that moment, then onAdLoaded; an empty unit id gives the
 * invalid-request error. Setting a builder's listener to null detaches it from later answers.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        StandInAds.answer(new Runnable() {
            @Override
            public void run() {
                AdListener adListener = builder.adListener;
                int error = StandInAds.errorFor(builder.adUnitId);
                if (error < 0 && builder.appInstallListener == null && builder.contentListener == null) {
                    error = AdRequest.ERROR_CODE_NO_FILL;
                }
                if (error >= 0) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(error);
                    }
                    return;
                }
                // When both formats are asked for, this stub always gives an app-install ad, while
                // the real SDK may serve either.
                if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(
                            new NativeAppInstallAd(builder.context, adListener));
                } else {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.context, adListener));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, unlike the real SDK, which applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
