/*
 * getInstance makes a fresh builder, the setters chain, and build does the work. It scales the
 * source, runs three horizontal-then-vertical boxBlur pairs over one pixel array, and writes the
 * result into a bitmap that is never the source.
 */
package com.lantavel.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Blurs a bitmap into a drawable: the bitmap is scaled down by the down-sampling factor, then
 * box-blurred in plain Java (three passes each way, close to a gaussian) with the given radius.
 */
public class BlurBuilder {

    private final Context context;
    private Bitmap bitmap;
    private int downSampling = 1;
    private int radius = 1;

    private BlurBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BlurBuilder getInstance(Context context) {
        return new BlurBuilder(context);
    }

    public BlurBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public BlurBuilder setDownSampling(int downSampling) {
        // Clamped to at least 1 so the division in build is safe; 1 keeps full size.
        this.downSampling = Math.max(1, downSampling);
        return this;
    }

    public BlurBuilder setRadius(int radius) {
        // A radius of 0 makes every boxBlur pass return at once, so build only scales.
        this.radius = Math.max(0, radius);
        return this;
    }

    /** The blurred drawable, or null with no bitmap or no memory. */
    public Drawable build() {
        if (bitmap == null)
            return null;
        // A 1080-pixel side at factor 4 gives 270; the max keeps at least one pixel.
        int w = Math.max(1, bitmap.getWidth() / downSampling);
        int h = Math.max(1, bitmap.getHeight() / downSampling);
        try {
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, w, h, radius, true);
                boxBlur(pixels, w, h, radius, false);
            }
            // Reuses the scaled bitmap only when it is a mutable new one; otherwise a mutable copy
            // is made, so the caller's bitmap is never written.
            Bitmap out = small.isMutable() && small != bitmap ? small : small.copy(Bitmap.Config.ARGB_8888, true);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return new BitmapDrawable(context.getResources(), out);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** One box-blur pass along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        if (r <= 0)
            return;
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int[] line = new int[len];
        // Each line is copied out first, so the sums read original values and not ones already
        // blurred in this pass.
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++)
                line[i] = px[horizontal ? l * w + i : i * w + l];
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    // Indices past an edge clamp to it: with r = 1, pixel 0 averages line[0] twice
                    // and line[1].
                    int c = line[Math.min(len - 1, Math.max(0, i + k))];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                int n = 2 * r + 1;
                px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
