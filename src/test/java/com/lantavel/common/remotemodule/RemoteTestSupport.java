package com.lantavel.common.remotemodule;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.zero.ZeroAdsManager;
import com.lantavel.common.remotemodule.ui.themestyle.CompatListView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.remote.RemoteStubServer;

/** Shared by the remote-module tests: the stand-in server and waiting on the main looper. */
public final class RemoteTestSupport {
    private RemoteTestSupport() {
    }

    /** Starts the stand-in on the manifest's port, where the Application's start points the app. */
    public static RemoteStubServer startServer(Context app) throws Exception {
        // Singletons are cleared first so they do not keep state from an earlier test.
        resetSingletons();
        return RemoteStubServer.start(RemoteStubServer.DEFAULT_PORT);
    }

    /** Tests share one JVM: drop the request, zero-ads and keyboard singletons of earlier tests. */
    public static void resetSingletons() throws Exception {
        // Each class must declare a static field named "instance", or getDeclaredField throws
        // NoSuchFieldException. A null receiver is valid only for static fields.
        for (Class<?> c : new Class<?>[]{RemoteRequestManager.class, ZeroAdsManager.class, KeyboardSettings.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Only the package name is set; that is enough for installed checks through the package
     * manager.
     */
    public static void install(Context app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds with 25ms sleeps, about 5 seconds plus looper time, before returning
        // false.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The list's first row of themes (section type 1), or null. */
    public static ThemeSection firstThemeRow(CompatListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ThemeSection s = (ThemeSection) list.getAdapter().getItem(i);
            // Section type 1 is a row of themes. Callers read .themes without a null check, so a
            // list with no such row throws.
            if (s.type == 1)
                return s;
        }
        return null;
    }
}
