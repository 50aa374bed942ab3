package com.lantavel.common.util;

import android.graphics.Bitmap;

/** Bitmap helpers that fail soft. */
public class BitmapUtils {

    /** A new bitmap, or null when a side is not positive or memory runs out. */
    public static Bitmap createSafeBitmap(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0)
            return null;
        try {
            // OutOfMemoryError is caught here, so a bitmap too large to allocate comes back as
            // null. Callers must check for null.
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
