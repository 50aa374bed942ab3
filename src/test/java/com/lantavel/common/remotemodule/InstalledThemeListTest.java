package com.lantavel.common.remotemodule;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.themestyle.CompatDoubleThemeAdsGridView;
import com.lantavel.common.remotemodule.ui.themestyle.CompatSingleThemeAdsGridView;
import com.lantavel.common.remotemodule.ui.themestyle.DoubleThemeAdsFragment;
import com.lantavel.common.remotemodule.ui.themestyle.SingleThemeAdsFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeBaseFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeListFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeListView;
import com.lantavel.common.util.MarketLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.IntSupplier;

/** Job 2: installed theme packages in ThemeListFragment and the Single/Double ads grids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstalledThemeListTest {
    private static final String PREFIX = "com.lantavel.themestudio.";

    @Test
    public void installedThemesAppearAndFollowPackageChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteTestSupport.install(app, PREFIX + "neon");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ThemeListFragment list = (ThemeListFragment) show(activity, ThemeListFragment.class);
        ThemeListView listView = (ThemeListView) list.getView().findViewById(RemoteUiResources.Id.remote_local_list_view);
        check(app, list, () -> listView.getItemCount(), 1);

        SingleThemeAdsFragment single = (SingleThemeAdsFragment) show(activity, SingleThemeAdsFragment.class);
        CompatSingleThemeAdsGridView singleView = (CompatSingleThemeAdsGridView) single.getView()
                .findViewById(RemoteUiResources.Id.remote_local_ads_grid_view);
        check(app, single, () -> singleView.getItemCount(), 1);

        // the double grid lists only packages with a preview_img drawable: none here, so only
        // the added package shows
        DoubleThemeAdsFragment dbl = (DoubleThemeAdsFragment) show(activity, DoubleThemeAdsFragment.class);
        CompatDoubleThemeAdsGridView doubleView = (CompatDoubleThemeAdsGridView) dbl.getView()
                .findViewById(RemoteUiResources.Id.remote_local_ads_list_view);
        check(app, dbl, () -> doubleView.getItemCount(), 0);
    }

    private static ThemeBaseFragment show(FragmentActivity activity, Class<?> type) {
        ThemeBaseFragment fragment = ThemeBaseFragment.showFragment(activity, android.R.id.content, type.getName());
        fragment.setInProgress(true);
        fragment.setCallback(host(activity.getApplication()));
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** Scan shows the installed count; an added package joins, a removed one leaves. */
    private static void check(Application app, ThemeBaseFragment fragment, IntSupplier count, int installed)
            throws Exception {
        fragment.onThemeListLoaded(new ArrayList<>(Collections.singletonList(PREFIX)), new ArrayList<>());
        fragment.onRefresh();
        assertTrue(RemoteTestSupport.waitFor(() -> count.getAsInt() == installed));
        RemoteTestSupport.install(app, PREFIX + "galaxy");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PREFIX + "galaxy")));
        assertTrue(RemoteTestSupport.waitFor(() -> count.getAsInt() == installed + 1));
        Shadows.shadowOf(app.getPackageManager()).removePackage(PREFIX + "galaxy");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PREFIX + "galaxy")));
        assertTrue(RemoteTestSupport.waitFor(() -> count.getAsInt() == installed));
    }

    /** The host's part: findTheme answers for installed theme packages. */
    private static ThemeBaseFragment.ThemeCallback host(Application app) {
        return (ThemeBaseFragment.ThemeCallback) Proxy.newProxyInstance(
                ThemeBaseFragment.ThemeCallback.class.getClassLoader(),
                new Class<?>[]{ThemeBaseFragment.ThemeCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("findTheme") && MarketLauncher.isAppInstalled(app, (String) args[0]))
                        return new ThemeInfo(null, (String) args[0], (String) args[0]);
                    return null;
                });
    }
}
