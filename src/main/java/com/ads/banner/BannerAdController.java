package com.ads.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/**
 * Banner for one placement ("font", "sound", "emojiplugin", "preview" ...): a RelativeLayout slot
 * in the given container, filled by BannerAdLoader with an AdMob banner and, while auto refresh is
 * on, reloaded every refresh time when AdTimingManager lets it. There is no Facebook ad SDK in the
 * app, so the Facebook id is kept but never loaded.
 */
public class BannerAdController {
    private final String placement;
    private final boolean adsEnabled;
    private boolean autoRefresh;
    private String fbAdsId;
    private String admobAdsId;
    private int refreshTime = 2 * 60 * 1000;

    private Context context;
    private ViewGroup container;
    private RelativeLayout slot;
    private AdView adView;
    private AdTimingManager timing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while auto refresh is on and the controller is attached; destroy()
     * clears context, which ends the loop.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (autoRefresh && context != null) {
                load();
                handler.postDelayed(this, refreshTime);
            }
        }
    };

    public BannerAdController(ViewGroup container, String placement, boolean adsEnabled, boolean autoRefresh) {
        this.container = container;
        this.placement = placement;
        this.adsEnabled = adsEnabled;
        this.autoRefresh = autoRefresh;
    }

    public void setFbAdsId(String fbAdsId) {
        this.fbAdsId = fbAdsId;
    }

    public void setAdmobAdsId(String admobAdsId) {
        this.admobAdsId = admobAdsId;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Milliseconds between two reloads while auto refresh is on. */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
        // Reschedules with the new delay only while the timer runs; otherwise the value waits for
        // show().
        if (autoRefresh && context != null) {
            handler.removeCallbacks(refresh);
            handler.postDelayed(refresh, refreshTime);
        }
    }

    /** Puts the banner slot into container (the view the banner shows in). */
    public void attach(Context context, ViewGroup container) {
        this.context = context;
        if (container != null) {
            this.container = container;
        }
        // Each attach builds a fresh AdTimingManager and refreshes its state for this placement.
        timing = new AdTimingManager(context);
        timing.refreshState(placement);
        // The slot is made once. A later attach with another container keeps the slot where it
        // already is.
        if (slot == null && this.container != null) {
            slot = new RelativeLayout(this.container.getContext());
            // The generated id is passed to BannerAdLoader along with the slot.
            slot.setId(View.generateViewId());
            this.container.addView(slot, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Loads the first banner and starts the refresh timer. */
    public void show() {
        // show() does nothing before attach(), after destroy() or with ads disabled.
        if (!adsEnabled || context == null || slot == null) {
            return;
        }
        load();
        // Clears any pending run first, so repeated show() calls never leave two timers.
        handler.removeCallbacks(refresh);
        if (autoRefresh) {
            handler.postDelayed(refresh, refreshTime);
        }
    }

    private void load() {
        // Nothing loads without an AdMob id. The first load always goes ahead; later reloads wait
        // until AdTimingManager allows them.
        if (TextUtils.isEmpty(admobAdsId) || (adView != null && !timing.shouldRefresh())) {
            return;
        }
        // Only the first load gets a click listener; reloads reuse adView and pass null.
        AdmobEventListener listener = adView == null ? new ClickTimeListener(context) : null;
        adView = BannerAdLoader.loadBannerWithListener(context, adView, slot, slot.getId(),
                placement + "_banner_enable", placement + "_banner_adsid", admobAdsId, listener);
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (slot != null && slot.getParent() != null) {
            ((ViewGroup) slot.getParent()).removeView(slot);
        }
        // After destroy(), attach() must run again before show() does anything.
        slot = null;
        context = null;
    }

    /** Records a banner click, which AdTimingManager reads to slow the next loads down. */
    private class ClickTimeListener extends AdmobEventListener {
        ClickTimeListener(Context context) {
            super(context);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // context is null after destroy(), so a click reported after that is not recorded.
            if (context != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // One key per placement, so clicks on one placement don't slow the others.
                prefs.edit().putLong("pref_key_admob_ads_clicktime_" + placement, System.currentTimeMillis()).apply();
            }
        }
    }
}
