/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served here): the FrameLayout base of the
 * native ad views, holding the asset views; setNativeAd makes the call to action report a click.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Only the call-to-action view reacts to clicks, and only if set before setNativeAd, whereas the
 * SDK's view also tracks clicks and impressions on its other asset views.
 */
public abstract class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View imageView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeAd != null) {
                        nativeAd.performClick();
                    }
                }
            });
        }
    }

    public void destroy() {
        nativeAd = null;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(null);
        }
    }
}
