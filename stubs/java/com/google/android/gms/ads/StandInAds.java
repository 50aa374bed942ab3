/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served here): how a load answers. As the
 * real SDK does, the answer comes later on the main thread through the listener; an ad unit id
 * gives a loaded test ad, an empty one the invalid-request error. No network.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** Runs the answer of a load on the main thread, after the caller's current work. */
    public static void answer(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The error code for a request with this unit id, or -1 when it loads. */
    public static int errorFor(String adUnitId) {
        return TextUtils.isEmpty(adUnitId) ? AdRequest.ERROR_CODE_INVALID_REQUEST : -1;
    }
}
