/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd (the SDK is not served here): a test app
 * install ad with an icon, a rating, one image and no video.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

public class NativeAppInstallAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    public NativeAppInstallAd(Context context, AdListener adListener) {
        super(context, adListener);
    }

    @Override
    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return image(48, 48, 0xFF2196F3);
    }

    public Double getStarRating() {
        return 4.5;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
