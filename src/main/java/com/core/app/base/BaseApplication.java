/*
 * Starts the app's shared services when the process is created and reports activity lifecycle
 * events. onCreate records the first instance in a static field, loads ad ids, sets up the bitmap
 * loader, the ZeroApi SDK and Fresco, clears keyboard settings state, and then registers itself
 * for activity callbacks. Because registration comes last, every lifecycle report runs with those
 * services already set up. Only the first activity created is reported through trackFirstActivity,
 * while every activity start is reported.
 */
package com.core.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lantavel.barley.common.AdsIdConfig;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.zero.ZeroApi;
import com.lantavel.common.util.AppUtils;
import com.lantavel.oneemoji.latin.theme.ZeroAdsTracker;
import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;
import com.tracking.events.client.api.EventReporter;

import java.io.File;

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * RGB_565 stores two bytes per pixel and has no alpha channel, so decoded bitmaps take half
     * the memory of ARGB_8888.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    /**
     * Set by initZeroSdk and kept for the life of the process.
     */
    private static String appId = null;
    public static BaseApplication instance = null;
    /**
     * Cleared by the first onActivityCreated so that the first-activity report is sent once per
     * process.
     */
    private boolean firstActivity = true;

    @Override
    public void onCreate() {
        super.onCreate();
        if(PermissionManager.getInstance().needsPermissions(this, PermissionGroups.groups)){

        }
        // Only the first instance is kept, so a later onCreate does not replace it.
        if(BaseApplication.instance == null){
            BaseApplication.instance = this;
        }
        AdsIdConfig.loadAdsIds(this);
        // The image helpers are set up before activity callbacks are registered, so activities can
        // use them from their first callback.
        initBitmapCache(this);
        initZeroSdk(this);
        initImagePipeline(this);
        // Uses the application context, so the settings object holds no reference to a short-lived
        // context.
        KeyboardSettings.getInstance(getApplicationContext()).release();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * The same disk configuration is used for the main and small-image caches. That disk cache is
     * capped at 100 MiB, or 50 MiB when disk space is low or very low. The memory cache allows 20
     * MiB total, 9999 entries, a 20 MiB eviction queue and 20 MiB per entry. Fresco.initialize
     * must run before any Fresco view or pipeline call.
     */
    private void initImagePipeline(final Context context) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPathSupplier(new Supplier() {
                    @Override
                    public Object get() {
                        // The app's cache directory stands in when external storage is not mounted.
                        File dir = externalDir();
                        return dir != null ? dir : context.getCacheDir();
                    }

                    public File externalDir() {
                        return ExternalStorage.externalDir();
                    }
                })
                .setBaseDirectoryName("/.remote/fresco/")
                .setMaxCacheSize(104857600L)
                .setMaxCacheSizeOnLowDiskSpace(52428800L)
                .setMaxCacheSizeOnVeryLowDiskSpace(52428800L)
                .build();
        Supplier memoryCaheParams = new Supplier(){
            // One params object is created and returned on every get(), so the limits never change
            // at runtime.
            private MemoryCacheParams memoryCacheParams = new MemoryCacheParams(20971520,
                    9999, 20971520,
                    9999, 20971520);
            @Override
            public Object get() {
                return getMemoryCacheParams();
            }

            public MemoryCacheParams getMemoryCacheParams() {
                return memoryCacheParams;
            }
        };
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(memoryCaheParams)
                .build();
        Fresco.initialize(context, config);
    }

    private void initZeroSdk(Context context) {
        // The app id is read through AppUtils under ZERO_APPID, with "keyboard" passed as the
        // fallback argument, and it is stored before ZeroApi.init uses it.
        appId = AppUtils.getMetaDataString(context, "ZERO_APPID", "keyboard");
        ZeroApi.init(context, appId);
        ZeroApi.addListener(new ZeroAdsTracker(context));
    }

    private void initBitmapCache(Context context) {
        ImageLoaderHelper.init(context, 15728640,
            1024, 1024, bitmapConfig);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The flag is cleared before the report, so trackFirstActivity fires at most once even if
        // more activities are created.
        if (firstActivity){
            firstActivity = false;
            EventReporter.trackFirstActivity(com.google.tracking.client.DeviceIdHelper.getDeviceId(BaseApplication.this), activity.getClass().getSimpleName(),
                    String.valueOf(AppUtils.getTrialDaysThreshold(BaseApplication.this, getPackageName())));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String className = activity.getClass().getSimpleName();
        EventReporter.trackActivityStart(com.google.tracking.client.DeviceIdHelper.getDeviceId(BaseApplication.this), className);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
