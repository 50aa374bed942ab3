/*
 * Splash screen that shows either a host-supplied view or an animated default picture while the
 * base class loads an ad, then swaps the ad into the container. A host registers a SplashCallback
 * before the view is created, and every closeAd call becomes onSplashSkip, whether from the skip
 * button, a failure or the countdown. A native ad is placed inside the loading view. Any other ad
 * view gets a skip overlay and a countdown whose length comes from remote config. setAdsIds may be
 * called before creation to preset ids, which the base then keeps.
 */
package com.lantavel.barley.ads;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.analytics.agent.AnalyticsAgent;

import java.util.Timer;

public class SplashFragment extends AdFragment {

    /**
     * getSplashView may return null to get the default splash; getSplashIcon and getSplashTitle
     * label the loading view used for native ads.
     */
    public interface SplashCallback {

        public View getSplashView();

        public void onSplashSkip();

        public void onSplashShown();

        public Drawable getSplashIcon();

        public String getSplashTitle();

    }

    /**
     * A separate field from the base class listener; only this one is set by setSplashListener.
     */
    private SplashCallback listener = null;
    private View splashView;
    private ViewGroup container;
    private Activity hostActivity;
    private Timer splashTimer;
    private int skipCountdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // hostActivity must be set before isThemeAdsEnabled runs, and enabled must be set before
        // super.onCreateView reads it.
        hostActivity = getActivity();
        enabled = isThemeAdsEnabled();
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept so onAdLoaded can replace the splash with the ad view.
        this.container = container;

        if (listener != null) {
            splashView = listener.getSplashView();
            Drawable iconDrawable = listener.getSplashIcon();
            String name = listener.getSplashTitle();
            // This only takes effect if the base has already inflated the loading view for a
            // native ad type.
            setLoadingAppInfo(iconDrawable, name);
        }
        if (splashView == null) {
            splashView = inflater.inflate(R.layout.splash_content, container, false);
            showDefaultSplash();
        }
        return splashView;
    }

    public void setSplashListener(SplashCallback splashListener) {
        listener = splashListener;
    }

    private void showDefaultSplash() {
        ImageView splashPicture = splashView.findViewById(R.id.splash_picture);
        AnimationDrawable animaDrawable =
                (AnimationDrawable) getResources().getDrawable(R.drawable.default_splash_picture_list);
        splashPicture.setImageDrawable(animaDrawable);
        animaDrawable.start();
    }

    public boolean isAdsLoading() {
        return adsLoading;
    }

    private void onAdViewAttached(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null && splashView != null) {
            // Posted to the view's message queue so the callback runs after onResume returns. The
            // listener is checked again because onDestroy may have cleared it in between.
            splashView.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSplashShown();
                    }
                }
            });
        }
    }

    @Override
    public void onAdLoaded(ViewGroup v) {
        super.onAdLoaded(v);
        if (container != null && v != null) {
            // A loaded native provider puts its view inside the loading view's ad slot. Any other
            // ad replaces the container content directly and gets a skip overlay.
            if (hasLoadedAd() && loadingView != null && adsLayout != null) {
                adsLayout.removeAllViews();
                adsLayout.addView(v);
                container.removeAllViews();
                container.addView(loadingView);
            } else {
                container.removeAllViews();
                container.addView(v);
                adsLoading = true;
                onAdViewAttached(v);
                View skipLayout = LayoutInflater.from(context)
                        .inflate(R.layout.splash_ads_countdown, null);
                skipText = skipLayout.findViewById(R.id.countdown_skip);
                countdownText = skipLayout.findViewById(R.id.countdown_text);
                container.addView(skipLayout);
                skipText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        closeAd();
                    }
                });
                // The skip length comes from remote config. Unset or non-positive values become 4,
                // while an unparsable one becomes 5 through parseSkipCount.
                String str = AnalyticsAgent.getConfigParam(hostActivity.getApplicationContext(), "fb_fullscreen_theme_skipcount");
                if (!TextUtils.isEmpty(str))
                    skipCountdown = parseSkipCount(str);
                if (skipCountdown <= 0)
                    skipCountdown = 4;
                // This starts after super.onAdLoaded has zeroed the countdown, so the new value
                // replaces it.
                startCountdown(skipCountdown);
            }
        }
    }

    @Override
    protected void closeAd() {
        if (listener != null)
            listener.onSplashSkip();
    }

    @Override
    public void onAdFailed() {
        adsLoading = false;
        closeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
        if (splashView != null) {
            splashView.setBackgroundDrawable(null);
        }
        listener = null;
    }

    /**
     * Presetting both the fb and Admob interstitial ids makes the base skip its meta-data lookup
     * in loadAdsIds.
     */
    public void setAdsIds(String admobAdsId, String admobNativeAdsId,
            String fbAdsId, String fbNativeAdsId, String bdNativeAdsId,
            String defaultAdsConfig, String loadMode) {
        this.admobAdsId = admobAdsId;
        this.admobNativeAdsId = admobNativeAdsId;
        this.fbAdsId = fbAdsId;
        this.fbNativeAdsId = fbNativeAdsId;
        this.bdNativeAdsId = bdNativeAdsId;
        this.defaultAdsConfig = defaultAdsConfig;
        this.loadMode = loadMode;
    }

    /**
     * Enabled when remote config says exactly "true" or the app has launched fewer than 4 times; a
     * launch count of 2 enables ads regardless of config.
     */
    private boolean isThemeAdsEnabled() {
        String enable = AnalyticsAgent.getConfigParam(hostActivity.getApplicationContext(), "fullscreen_themeads_enable");
        int adsCount = AnalyticsAgent.getLaunchCount(hostActivity.getApplicationContext());
        if (!TextUtils.isEmpty(enable) && enable.equals("true") || adsCount < 4)
            return true;
        return false;
    }
}
