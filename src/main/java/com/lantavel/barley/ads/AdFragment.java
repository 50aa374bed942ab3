/*
 * Decides when the fragment's view is created whether a fullscreen ad should load, and which
 * provider should load it. onCreateView builds the countdown handler and the two reload timers,
 * then checks the region and language gate and both timers. If ads are needed, it resolves ad unit
 * ids from remote config or manifest meta-data and picks a loader by the configured ad type.
 * Provider callbacks (onAdLoaded, onAdFailed, onAdClosed) stamp either the success timer or the
 * error timer, and those stamps gate later loads through canShowAd. Subclasses override closeAd
 * and the show methods, and the countdown ticks once a second on the main looper through message
 * 100.
 */
package com.lantavel.barley.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovex.AdCallbacks;
import com.dravovex.AdReloadPolicy;
import com.admob.module.AdmobAppInstallProvider;
import com.admob.module.AdmobContentAdProvider;
import com.admob.module.AdmobInterstitialAd;
import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AdFragment extends Fragment implements AdCallbacks.AdEventListener {

    private static final String TAG = AdFragment.class.getSimpleName();
    protected FrameLayout adsLayout;
    protected View loadingView;
    protected Activity activity;
    protected Context context;
    /**
     * Created in onCreateView on the main looper, so every countdown tick runs on the UI thread.
     */
    protected CountdownHandler handler;
    /**
     * Seconds left on the skip countdown. tickCountdown decrements it each second, onAdLoaded sets
     * it to 0, and onAdFailed halves it.
     */
    protected int countdown;
    protected TextView skipText;
    protected TextView countdownText;
    protected AdmobAppInstallProvider admobInterstitial;
    protected AdmobContentAdProvider admobNativeInterstitial;
    protected String fbAdsId;
    protected String admobAdsId;
    protected String admobNativeAdsId = null;
    protected String fbNativeAdsId = null;
    protected String adType;
    protected AdmobInterstitialAd admobFullscreen = null;
    protected String loadMode = null;

    protected String defaultAdsConfig = null;
    protected String bdNativeAdsId = null;
    /**
     * Set true by onAdLoaded and false on failure or close; SplashFragment exposes it through
     * isAdsLoading.
     */
    protected boolean adsLoading = false;
    /**
     * Subclasses may set this before calling onCreateView to suppress loading; it is one of the
     * three inputs to needAds.
     */
    protected boolean enabled = true;
    /**
     * Stamped after an ad was ready or shown. Its interval defaults to 10 minutes and can be
     * overridden in minutes from remote config.
     */
    private AdReloadPolicy themeTimer = null;
    /**
     * Stamped after a failed or unshown ad, with a 5-minute interval; canShowAd needs both timers
     * expired.
     */
    private AdReloadPolicy errorTimer = null;
    private static boolean adsDisabled = false;

    /**
     * Result of the gate computed in onCreateView; onDestroy stamps the error timer only when this
     * is true.
     */
    public boolean needAds = true;

    /**
     * Process-wide cache filled by the first successful getAndroidId call; it stays null if the
     * lookup throws, so later calls retry.
     */
    private static String cachedAndroidId = null;

    /**
     * When false, onDestroy detaches the listener from the Admob fullscreen ad but does not
     * destroy it.
     */
    private boolean finishOnClose = true;

    /**
     * Holds the fragment through a WeakReference so queued delayed messages do not keep it
     * reachable; message 100 drives one countdown tick.
     */
    public static class CountdownHandler extends Handler {

        private final WeakReference<AdFragment> fragmentRef;

        public CountdownHandler(Looper looper, AdFragment instance) {
            super(looper);

            fragmentRef = new WeakReference<AdFragment>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdFragment instance = fragmentRef.get();
            switch (msg.what) {
                case 100:
                    instance.tickCountdown();
                    break;
            }
        }
    }

    /**
     * When a host sets this listener, showBdNative delegates to it, and isAdReady asks it for
     * readiness instead of calling hasLoadedAd.
     */
    public interface FullscreenListener extends AdCallbacks.AdEventListener {

        public void showBdNative(String bdAdsId);

        public boolean isBdNativeReady();

    }

    private FullscreenListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        context = activity.getApplicationContext();
        // The handler must exist before any startCountdown call, which subclasses make from
        // onAdLoaded.
        handler = new CountdownHandler(Looper.getMainLooper(), this);
        boolean isForbidden = !isAdsAllowed(context);

        // Both timers must be built before canShowAd runs, because it reads them.
        initTimers();

        // All three conditions must hold: the enabled flag, both reload timers expired, and the
        // region and language check passing.
        needAds = enabled && canShowAd() && !isForbidden;
        Log.d(TAG, "isNeedAds: " + needAds);
        if (needAds) {
            try {
                // A failed meta-data lookup is only logged, and loading continues with whatever
                // ids are already set.
                loadAdsIds();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String appName = AppUtils.getSimpleClassName(context.getPackageName());

            // The remote config key is suffixed with the package-derived app name. When it is
            // empty, the manifest ADS_CONFIG_DEFAULT value is used instead.
            String defaultAdsType = AnalyticsAgent.getConfigParam(context, "fullscreen_ads_type_v2_" + appName);
            try {
                if (TextUtils.isEmpty(defaultAdsType)) {
                    if (!TextUtils.isEmpty(defaultAdsConfig)) {
                        defaultAdsType = defaultAdsConfig;
                    }
                }
                // An empty type, admob_fullscreen in any case, or fb_fullscreen all load the Admob
                // interstitial. bd_fullscreen_native goes to showBdNative. The two am_*_fullscreen
                // types inflate the loading view first. Any other type reaches showDefault only
                // when no load mode is configured.
                adType = defaultAdsType;

                if (TextUtils.isEmpty(defaultAdsType)) {
                    showAdmobFullscreen(admobAdsId);
                } else if (!defaultAdsType.equalsIgnoreCase("admob_fullscreen")) {
                    if (defaultAdsType.equals("fb_fullscreen")) {
                        showAdmobFullscreen(admobAdsId);
                    } else if (defaultAdsType.equals("bd_fullscreen_native")) {
                        showBdNative(bdNativeAdsId);
                    } else if (defaultAdsType.equals("admob_fullscreen"))
                        showAdmobFullscreen(admobAdsId);
                    else if (TextUtils.equals("am_install_fullscreen", adType)) {
                        // The loading view supplies adsLayout, the slot that SplashFragment fills
                        // with the native ad view once it loads.
                        inflateLoadingView();
                        showAdmobNative(admobNativeAdsId);
                    } else if (TextUtils.equals("am_content_fullscreen", adType)) {
                        inflateLoadingView();
                        showAdmobNativeInterstitial(admobNativeAdsId);
                    } else if (TextUtils.isEmpty(loadMode))
                        showDefault();
                } else {
                    showAdmobFullscreen(admobAdsId);
                }
            } catch (Exception e) {

            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the loading layout without a parent; adsLayout points inside it and stays null
     * unless this method runs.
     */
    private void inflateLoadingView() {
        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_ads_view, null);
        adsLayout = loadingView.findViewById(R.id.full_ads_layout);
    }

    /**
     * Does nothing until inflateLoadingView has run; a null drawable or an empty name leaves the
     * layout's own default.
     */
    protected void setLoadingAppInfo(Drawable drawable, String name) {
        if (loadingView != null) {
            ImageView iconView = loadingView.findViewById(R.id.app_icon);
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            }
            TextView titleView = loadingView.findViewById(R.id.app_title);
            if (!TextUtils.isEmpty(name)) {
                titleView.setText(name);
            }
        }
    }

    /**
     * Any earlier app-install provider is marked closed before its reference is replaced.
     */
    private void showAdmobNative(String unitId) {
        if (admobInterstitial != null) {
            admobInterstitial.markClosed();
            admobInterstitial = null;
        }
        admobInterstitial = new AdmobAppInstallProvider(context, unitId);
        admobInterstitial.setListener(this);
        admobInterstitial.loadAd();
    }

    private void showAdmobNativeInterstitial(String unitId) {
        if (admobNativeInterstitial != null) {
            admobNativeInterstitial.markClosed();
            admobNativeInterstitial = null;
        }
        admobNativeInterstitial = new AdmobContentAdProvider(context, unitId);
        admobNativeInterstitial.setListener(this);
        admobNativeInterstitial.loadAd();
    }

    /**
     * Skipped when both the fb and Admob interstitial ids are preset, for example through
     * SplashFragment.setAdsIds. Otherwise every id, the default config and the load mode are
     * overwritten from config and meta-data.
     */
    protected void loadAdsIds() throws PackageManager.NameNotFoundException {
        if (TextUtils.isEmpty(fbAdsId) || TextUtils.isEmpty(admobAdsId)) {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            fbAdsId = getAdsId(info, "LOADING_INTERSTITIAL_FB_ADSID");
            admobAdsId = getAdsId(info, "LOADING_INTERSTITIAL_AM_ADSID");
            admobNativeAdsId = getAdsId(info, "LOADING_INTERSTITIAL_AM_NATIVE_ADSID");
            fbNativeAdsId = getAdsId(info, "LOADING_INTERSTITIAL_FBNATIVE_ADSID");
            // Concatenating with an empty string turns a missing id into the text "null" rather
            // than a null reference.
            bdNativeAdsId = "" + getAdsId(info, "BDLOADING_INTERSTITIAL_FBNATIVE_ADSID");
            defaultAdsConfig = info.metaData.getString("ADS_CONFIG_DEFAULT");
            loadMode = info.metaData.getString("LOAD_ADS_MODE");
        }
    }

    /**
     * Remote config wins, looked up by the lowercased key, and meta-data is the fallback. For
     * example, LOADING_INTERSTITIAL_AM_ADSID is first read as loading_interstitial_am_adsid.
     */
    private String getAdsId(ApplicationInfo info, String key) {
        String adsId = null;
        adsId = AnalyticsAgent.getConfigParam(context, key.toLowerCase());
        if (TextUtils.isEmpty(adsId)) {
            adsId = info.metaData.getString(key);
        }
        return adsId;
    }

    protected void showBdNative(String bdAdsId) {
        if (listener != null)
            listener.showBdNative(bdAdsId);
        Log.d(TAG, "onFillBdNative");
    }

    /**
     * Hook for the fallback path; the base version only logs.
     */
    protected void showDefault() {
        Log.d(TAG, "onFillDefault");
    }

    protected void showAdmobFullscreen(String adsId) {
        admobFullscreen = new AdmobInterstitialAd(context, adsId);
        admobFullscreen.setListener(this);
        admobFullscreen.loadIfUnitSet();
        Log.d(TAG, "onFillAdmobFullscreen");
    }

    /**
     * Reads the device id once and caches it statically for every fragment in the process.
     */
    public static String getAndroidId(Context context) {
        if (cachedAndroidId == null) {
            try {
                cachedAndroidId = Settings.System.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception exception) {
                // do nothing
            }
        }
        return cachedAndroidId;
    }

    /**
     * Starts from allowed. A SIM country of cn, or a zh default language, denies; a match against
     * one of the listed ids allows again. Any exception, including a null id, keeps the value
     * reached so far. For example, a us SIM with a zh locale returns false.
     */
    public static boolean isAdsAllowed(Context context) {
        boolean ret = true;
        try {
            TelephonyManager tm = null;
            tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String code = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(code)) {
                ret = code.equals("cn") ? false : true;
            }
            String lang = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(lang) && lang.equals("zh")) {
                ret = false;
            }
            // these device ids always get ads
            String androidId = getAndroidId(context);
            if (androidId.equalsIgnoreCase("399aeca1a3e91deb")
                    || androidId.equalsIgnoreCase("e0a7e5022836d2be")
                    || androidId.equalsIgnoreCase("27bf373b187c2d40")
                    || androidId.equalsIgnoreCase("fef526baea1da3d0")) {
                ret = true;
            }
        } catch (Exception e) {
            // ignore all
        }
        return ret;
    }

    /**
     * Drops any pending tick so two countdowns never run together, then ticks immediately; each
     * tick re-posts itself one second later.
     */
    public void startCountdown(int i) {
        countdown = i;
        if (handler.hasMessages(100))
            handler.removeMessages(100);

        handler.sendEmptyMessage(100);
    }

    /**
     * A shown Admob fullscreen ad counts as ready. Otherwise readiness comes from the host
     * listener if one is set, and from the native providers if not.
     */
    private boolean isAdReady() {
        boolean ready = false;
        if (admobFullscreen == null || !admobFullscreen.isShown()) {
            if (listener != null)
                ready = listener.isBdNativeReady();
            else
                ready = hasLoadedAd();
        } else {
            ready = true;
        }
        return ready;
    }

    @Override
    public void onAdLoaded(ViewGroup v) {
        // The success timer is stamped only when an ad is actually ready. Zeroing the countdown
        // makes the next pending tick end it.
        if (isAdReady())
            themeTimer.recordLoadTime();
        adsLoading = true;
        countdown = 0;
        Log.d(TAG, "adsLoad");
    }

    protected boolean hasLoadedAd() {
        boolean ret = false;
        if ((admobInterstitial != null && admobInterstitial.isLoaded())
                || (admobNativeInterstitial != null && admobNativeInterstitial.isLoaded()))
            ret = true;
        return ret;
    }

    @Override
    public void onAdFailed() {
        // Halving shortens the remaining wait, for example from 5 seconds to 2, and the error
        // timer then blocks new loads for its interval.
        countdown = countdown / 2;
        adsLoading = false;
        Log.d(TAG, "adsError");
        errorTimer.recordLoadTime();
    }

    @Override
    public void onAdClosed() {
        // Stamps whichever timer matches the outcome, then calls closeAd only if a native ad had
        // loaded or the fullscreen ad was shown.
        if (isAdReady())
            themeTimer.recordLoadTime();
        else
            errorTimer.recordLoadTime();
        adsLoading = false;
        if (hasLoadedAd()) {
            closeAd();
        } else if (admobFullscreen != null && admobFullscreen.isShown()) {
            closeAd();
        }
        Log.d(TAG, "adsClose");
    }

    /**
     * Hook for subclasses to dismiss the ad screen; the base does nothing.
     */
    protected void closeAd() {
    }

    private void initTimers() {
        // Refreshes remote config before the interval key, and later keys, are read.
        AnalyticsAgent.updateConfig(context);
        if (themeTimer == null)
            themeTimer = new AdReloadPolicy(context, "_theme", 10 * 60 * 1000);
        if (errorTimer == null)
            errorTimer = new AdReloadPolicy(context,
                    "_error_start", 5 * 60 * 1000);
        String interval = AnalyticsAgent.getConfigParam(activity, "fb_fullscreen_theme_interval");
        if (!TextUtils.isEmpty(interval)) {
            // The config value is in minutes; an unparsable value becomes 5, giving 300000 ms.
            int minutes = parseSkipCount(interval);
            themeTimer.setReloadInterval(minutes * 60 * 1000);
        }
    }

    /**
     * Both timers must have expired, unless the static adsDisabled flag is set, which returns true
     * directly.
     */
    protected boolean canShowAd() {
        if (!adsDisabled) {
        boolean canShow = true;
        canShow &= themeTimer.isExpired();
        canShow &= errorTimer.isExpired();
            return canShow;
        }
        return true;
    }

    /**
     * Falls back to 5 on any parse failure, including null input; zero and negative values pass
     * through unchanged.
     */
    public int parseSkipCount(String str) {
        int i;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            i = 5;
        }
        return i;
    }

    /**
     * At zero, it calls closeAd only when no native ad has loaded. Otherwise it displays the value
     * before decrementing, so a start of 4 shows 4, 3, 2, 1 and reaches the zero branch on the
     * fifth tick.
     */
    private void tickCountdown() {
        if (countdown == 0) {
            if (!hasLoadedAd()) {
                closeAd();
            }
        } else {
            if (countdownText != null)
                countdownText.setText(countdown + "");
            countdown--;
            handler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so none runs after destruction.
        if (handler != null && handler.hasMessages(100)) {
            handler.removeMessages(100);
            handler = null;
        }
        // Stamps the success timer if an ad was ready; otherwise it stamps the error timer only
        // when loading was attempted, so a gated-out launch does not delay the next attempt.
        if (isAdReady())
            themeTimer.recordLoadTime();
        else if (needAds)
            errorTimer.recordLoadTime();
        themeTimer = null;
        errorTimer = null;
        if (admobFullscreen != null) {
            // Detaching the listener first keeps late provider callbacks from reaching this
            // fragment.
            admobFullscreen.setListener(null);
            if (finishOnClose)
                admobFullscreen.destroy();
            admobFullscreen = null;
        }
        if (admobInterstitial != null) {
            admobInterstitial.markClosed();
            admobInterstitial = null;
        }
        if (admobNativeInterstitial != null) {
            admobNativeInterstitial.markClosed();
            admobNativeInterstitial = null;
        }
    }

    public void setFinishOnClose(boolean finish) {
        finishOnClose = finish;
    }
}
