/*
 * Holds the listener that ad providers use to report load, failure and close.
 */
package com.dravovex;

import android.view.ViewGroup;

public class AdCallbacks {

    public interface AdEventListener {
        void onAdLoaded(ViewGroup adView);
        void onAdFailed();
        void onAdClosed();
    }

}
