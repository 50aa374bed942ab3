/*
 * Robolectric tests of OnlineThemeFragment against RemoteStubServer. The open helper builds a
 * fresh activity, shows the fragment, asks for data and starts a refresh. The first test checks
 * the first page, the installed flags, paging by pull-up until a no-more toast, and that a new
 * fragment still fills from cache while the server fails. The second test stops the server before
 * loading and expects the refresh layout to be hidden. Replies arrive on the main looper, so every
 * check is polled through waitFor.
 */
package com.lantavel.common.remotemodule;

import static com.lantavel.common.remotemodule.RemoteTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.themestyle.CompatListView;
import com.lantavel.common.remotemodule.ui.themestyle.OnlineThemeFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeBaseFragment;
import com.lantavel.common.uimodule.swiperefreshlayout.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.remote.RemoteStubServer;

/** The online theme list against the theme/ad list stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineThemeListTest {

    private OnlineThemeFragment open(String appid, boolean cache) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnlineThemeFragment fragment = (OnlineThemeFragment) ThemeBaseFragment.showFragment(activity,
                android.R.id.content, OnlineThemeFragment.class.getName());
        // Running the pending transaction now makes the fragment's view exist before loadThemeData
        // and getView are called.
        activity.getSupportFragmentManager().executePendingTransactions();
        fragment.loadThemeData(appid, 4, cache, null, null);
        // The refresh is what starts the first page request.
        fragment.onRefresh();
        return fragment;
    }

    @Test
    public void listsPagesPostersAndCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.lantavel.themestudio.t1");
        RemoteStubServer server = startServer(app);
        try {
            OnlineThemeFragment fragment = open("keyboard", true);
            View root = fragment.getView();
            CompatListView list = root.findViewById(RemoteUiResources.Id.remote_online_list_view);
            // Both counts are waited on together, since the page is complete only when it has four
            // themes and two posters.
            assertTrue(waitFor(() -> list.getThemeCount() == 4 && list.getPosterCount() == 2));
            ThemeSection row = firstThemeRow(list);
            assertEquals("com.lantavel.themestudio.t1", row.themes[0].packageName);
            // The first row's installed flags follow the package registered through install before
            // the load.
            assertTrue(row.themes[0].installed);
            assertFalse(row.themes[1].installed);

            // pull up at the end of the list: page 2, then page 3 (empty): "no more"
            SwipeRefreshLayout refresh = root.findViewById(RemoteUiResources.Id.remote_online_refresh_layout);
            // The list grows by four themes per pull, going from 4 to 8 to 12, and the third pull
            // finds an empty page and shows the no-more toast.
            pullUp(list, refresh);
            assertTrue(waitFor(() -> list.getThemeCount() == 8));
            pullUp(list, refresh);
            assertTrue(waitFor(() -> list.getThemeCount() == 12));
            pullUp(list, refresh);
            assertTrue(waitFor(() -> app.getString(RemoteUiResources.String.remote_no_more_theme)
                    .equals(ShadowToast.getTextOfLatestToast())));

            // the server fails: page 1 of the next open comes from the cache
            server.failing = true;
            OnlineThemeFragment again = open("keyboard", true);
            CompatListView cached = again.getView().findViewById(RemoteUiResources.Id.remote_online_list_view);
            assertTrue(waitFor(() -> cached.getThemeCount() == 4));
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerShowsErrorState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startServer clears the singletons, and stopping right away means nothing answers the
        // request, while "nocache" with caching off leaves no stored page to hide the failure.
        startServer(app).stop();
        OnlineThemeFragment fragment = open("nocache", false);
        View refresh = fragment.getView().findViewById(RemoteUiResources.Id.remote_online_refresh_layout);
        // The refresh layout turning GONE is the error state being checked.
        assertTrue(waitFor(() -> refresh.getVisibility() == View.GONE));
    }

    private static void pullUp(CompatListView list, SwipeRefreshLayout layout) throws Exception {
        // Each wait's result is ignored, so a timeout here shows up as a failure of the caller's
        // next assertion.
        waitFor(() -> !layout.isRefreshing());
        // Selecting the last item and waiting until the list cannot scroll further down puts the
        // gesture at the end of the list.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // A down at y 400 and an up at y 100, 50 ms apart, make a 300-pixel upward drag across the
        // refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}
