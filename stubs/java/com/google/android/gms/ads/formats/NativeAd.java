/*
 * Stand-in for Google Mobile Ads' native NativeAd (the SDK is not served here): the test ad's
 * texts and plain-colour images, and the listener that hears a click on its call to action.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    private final Context context;
    private final AdListener adListener;

    NativeAd(Context context, AdListener adListener) {
        this.context = context;
        this.adListener = adListener;
    }

    public CharSequence getHeadline() {
        return "Test ad";
    }

    public CharSequence getBody() {
        return "A test ad from the Mobile Ads stand-in.";
    }

    public abstract CharSequence getCallToAction();

    public List<Image> getImages() {
        List<Image> images = new ArrayList<Image>();
        images.add(image(240, 126, 0xFF4CAF50));
        return images;
    }

    Image image(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new Image(new BitmapDrawable(context.getResources(), bitmap));
    }

    /** A click on the ad's call to action, as the real SDK reports it. */
    void performClick() {
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
