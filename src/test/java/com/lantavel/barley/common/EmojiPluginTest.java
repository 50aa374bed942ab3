/*
 * Runs the emoji plugin page against the local RemoteStubServer, with plugin p2 installed
 * beforehand. It waits for five list entries and checks the request the page sent. It then lays
 * the list out so its rows exist, taps the installed plugin, which becomes the current emoji theme
 * and shows a preview dialog, and taps an uninstalled one, which starts a store intent.
 */
package com.lantavel.barley.common;

import static com.lantavel.common.remotemodule.RemoteTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.themestyle.CompatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.remote.RemoteStubServer;

/** The emoji plugin list, choosing an installed plugin, and the store for one that isn't. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPluginTest {

    @Test
    public void listsPluginsChoosesInstalledOneAndOpensStoreForOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the page is built, so the package is present when the list first loads.
        install(app, "com.lantavel.emojiplugin.p2");
        // Retries binding while another run holds the port. The finally block stops the server so
        // the port is free for later tests.
        RemoteStubServer server = AppScreensSupport.server(app);
        try {
            EmojiPluginActivity activity = Robolectric.buildActivity(EmojiPluginActivity.class,
                    new Intent(app, EmojiPluginActivity.class).putExtra("position", "emoji")).setup().get();
            View root = activity.findViewById(ResourceIds.IdRes.emojiplugin_content);
            CompatListView list = root.findViewById(RemoteUiResources.Id.remote_online_list_view);
            // The list fills asynchronously from the server. waitLong polls for up to about 20 s
            // until five entries are present.
            assertTrue(AppScreensSupport.waitLong(() -> list.getThemeCount() == 5));
            assertEquals("Default", firstThemeRow(list).themes[0].name);
            assertTrue(server.requests.contains("/v2/plugins/list?appid=emojiplugin&num=30&page=1"));
            // Measuring and laying out at 480 by 8000 pixels lets the list create its row views.
            // tap needs them, because find skips views that are not visible.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 8000);

            AppScreensSupport.tap(root, "Emoji plugin 2");
            assertEquals("com.lantavel.emojiplugin.p2", EmojiThemeManager.getCurrentTheme(app));
            assertTrue(ShadowDialog.getLatestDialog() instanceof ThemePreviewDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            AppScreensSupport.tap(root, "Emoji plugin 3");
            Intent store = Shadows.shadowOf(app).getNextStartedActivity();
            // The store URI carries the package id and a referrer whose utm_source is URL-encoded
            // (%3D is '=').
            assertTrue(store.getDataString(), store.getDataString().contains("id=com.lantavel.emojiplugin.p3&referrer=utm_source%3D"));
        } finally {
            server.stop();
        }
    }
}
