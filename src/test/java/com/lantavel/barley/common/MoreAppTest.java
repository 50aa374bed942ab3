/*
 * A Robolectric test that opens the main theme activity without its splash fragment and triggers
 * the toolbar's more-apps action. It then builds EmojiPluginActivity from the intent that action
 * started. One package is registered as installed before the list loads from the server that
 * AppScreensSupport starts. The test checks each row's download marker and that tapping a row
 * starts an intent whose data names that row's package. The server is stopped in finally, so a
 * failed assertion does not leave it running for later tests in the same JVM.
 */
package com.lantavel.barley.common;

import static com.lantavel.common.remotemodule.RemoteTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lantavel.common.moreappmodule.MoreAppResources;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.remote.RemoteStubServer;

/** The main screen's "More apps" menu: the more-apps list from the ad list, installed apps marked, a tap opens the store. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    @Test
    public void listsAppsMarksInstalledAndOpensStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is registered before any list is requested, so the row for this package can come
        // out marked as installed.
        install(app, "com.lantavel.themestudio.t1");
        RemoteStubServer server = AppScreensSupport.server(app);
        try {
            NewThemeKeyboardActivity main = Robolectric.buildActivity(NewThemeKeyboardActivity.class,
                    new Intent().putExtra("need_splash_fragment", false)).setup().get();
            Toolbar toolbar = main.findViewById(R.id.theme_host_toolbar);
            // performIdentifierAction returns true only when the item is found in the menu, so
            // this also fails if the more-apps item is missing.
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_action_more_app, 0));
            // The shadow application only records the started intent, and building the activity
            // from it is what creates the screen.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            EmojiPluginActivity activity = Robolectric.buildActivity(EmojiPluginActivity.class, started).setup().get();
            View root = activity.findViewById(ResourceIds.IdRes.emojiplugin_content);
            // Rows fill in after the server replies, so the test polls for the second poster title
            // before it looks up any row.
            assertTrue(AppScreensSupport.waitLong(() -> AppScreensSupport.texts(root).contains("Poster two")));
            // Two getParent calls climb from the title text to its row, so the test depends on the
            // title sitting two levels below the row view.
            View installed = (View) AppScreensSupport.find(root, "Poster one").getParent().getParent();
            assertEquals(View.VISIBLE, installed.findViewById(MoreAppResources.Ids.down_emoji).getVisibility());
            View other = (View) AppScreensSupport.find(root, "Poster two").getParent().getParent();
            assertEquals(View.GONE, other.findViewById(MoreAppResources.Ids.down_emoji).getVisibility());

            // The tapped row is the one for the package that is not installed.
            other.findViewById(MoreAppResources.Ids.more_app_emoji_plugin_pressed_view).performClick();
            Intent store = Shadows.shadowOf(app).getNextStartedActivity();
            // The data string doubles as the failure message, so a mismatch shows the actual URI,
            // which must carry the package id followed by a referrer parameter.
            assertTrue(store.getDataString(), store.getDataString().contains("id=com.lantavel.themestudio.t4&referrer="));
        } finally {
            server.stop();
        }
    }
}
