/*
 * Single eagerly built instance wrapping the system Vibrator. The service is looked up on the
 * first getInstance call that supplies a Context, and later calls reuse it.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration helper
 */
public final class VibratorHelper {

    private static final VibratorHelper sInstance = new VibratorHelper();

    public static VibratorHelper getInstance(final Context context) {
        // If the lookup yields null, the next getInstance tries again.
        if (sInstance.mVibrator == null) {
            sInstance.mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return sInstance;
    }

    private Vibrator mVibrator;

    private VibratorHelper() {
        // This class cannot be directly instantiated.
    }

    /**
     * False when no Vibrator was obtained or the device reports none.
     */
    public boolean canVibrate() {
        return mVibrator == null ? false : mVibrator.hasVibrator();
    }

    public void vibrate(long milliseconds) {
        if (null != mVibrator)
            mVibrator.vibrate(milliseconds);
    }
}
