/*
 * Checks the main screen's online theme list, served by RemoteStubServer. open() clears the
 * setup-wizard flag, starts the server, and builds NewThemeKeyboardActivity without the splash
 * fragment. It then waits for themes and lays the list out. Its fields app, screen and list are
 * shared within each case, and each case stops the server in finally. The cases cover applying a
 * downloaded theme, whose key colour keyColour reads by drawing the letter keyboard onto a
 * recording Canvas, and a failed download that keeps it. They also cover opening a not-installed
 * theme's detail popup with its banner and store button, and installed marks following package
 * broadcasts.
 */
package com.lantavel.barley.common;

import static com.lantavel.common.remotemodule.RemoteTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.themestyle.CompatListView;
import com.lantavel.common.res.ResourceIds;
import com.lantavel.oneemoji.keyboard.KeyboardView;
import com.lantavel.oneemoji.latin.KeyboardTestSupport;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;
import com.lantavel.theme.preview.ThemeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.remote.RemoteStubServer;

/** The main screen's theme list (from the launcher, splash skipped) and what a tap on it does. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenThemeTest {
    /**
     * These fields are set by open(), which each case must call first.
     */
    private Application app;
    private NewThemeKeyboardActivity screen;
    private CompatListView list;

    private RemoteStubServer open() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, together with need_splash_fragment false, so the
        // list shows without the splash.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("need_show_setuo_wizard", false).commit();
        RemoteStubServer server = AppScreensSupport.server(app);
        screen = Robolectric.buildActivity(NewThemeKeyboardActivity.class,
                new Intent().putExtra("need_splash_fragment", false)).setup().get();
        // The list is reached through the list fragment's view. Only a count above 0 is awaited,
        // and the layout below creates the rows that tap and firstThemeRow read.
        list = screen.getListFragment().getView().findViewById(RemoteUiResources.Id.remote_online_list_view);
        assertTrue(AppScreensSupport.waitLong(() -> list.getThemeCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return server;
    }

    @Test
    public void noInstallThemeIsDownloadedAndDrawnByTheKeyboard() throws Exception {
        RemoteStubServer server = open();
        try {
            // A reload replaces the list fragment, so a different instance from shown signals that
            // applying has finished.
            Object shown = screen.getListFragment();
            AppScreensSupport.tap(list, "Ocean");
            ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.confirm_btn).performClick();
            // 3000 (progress) then 2000 (done): the theme is applied and the list reloads
            assertTrue(AppScreensSupport.waitLong(() -> screen.getListFragment() != shown));
            // After the download, the progress reads -1, and a new KeyboardTestSupport draws
            // letters in the theme's colour.
            assertEquals(-1, screen.getDownloadProgress());
            assertEquals(0xFFFF6D00, keyColour(new KeyboardTestSupport()));

            // a theme file the stand-in lacks: the download fails and the keyboard keeps its theme
            ThemeInfo missing = new ThemeInfo(null, "com.lantavel.theme.inner.keyboard.missing", "Missing");
            missing.url = server.getBaseUrl() + "/innerapk/";
            screen.onThemeSelected(missing);
            ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.confirm_btn).performClick();
            // The dialog captured right after the confirm is the progress dialog. The case waits
            // until it closes.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(AppScreensSupport.waitLong(() -> !progress.isShowing()));
            // The stored theme name stays ocean, and a new keyboard still draws the same colour.
            assertEquals("com.lantavel.theme.inner.keyboard.ocean", KeyboardSettings.getThemeName(app));
            assertEquals(0xFFFF6D00, keyColour(new KeyboardTestSupport()));
        } finally {
            server.stop();
        }
    }

    /** The colour the keyboard's letter keys are drawn in. */
    private static int keyColour(KeyboardTestSupport kb) {
        // Collects the colour of every drawText call and returns the first. If no text is drawn,
        // get(0) throws IndexOutOfBoundsException.
        List<Integer> colours = new ArrayList<>();
        ((KeyboardView) kb.inputView.findViewById(com.lantavel.oneemoji.res.R.id.keyboard_letters)).onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours.get(0);
    }

    @Test
    public void notInstalledThemeOpensItsDetailWithTheBanner() throws Exception {
        RemoteStubServer server = open();
        try {
            // The tap only records the started intent. Robolectric does not launch it, so
            // ThemeDetailActivity is built from that intent by hand.
            AppScreensSupport.tap(list, "Theme 1");
            Intent detail = Shadows.shadowOf(app).getNextStartedActivity();
            ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, detail).setup().get();
            // The popup appears asynchronously, and its first banner child is a holder that must
            // have children.
            assertTrue(waitFor(() -> Shadows.shadowOf(app).getLatestPopupWindow() != null));
            View popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals("Theme 1", ((TextView) popup.findViewById(com.lantavel.theme.preview.res.ResourceIds.ViewIds.theme_name)).getText().toString());
            ViewGroup banner = popup.findViewById(com.lantavel.theme.preview.res.ResourceIds.ViewIds.am_banner_layout);
            ViewGroup holder = (ViewGroup) banner.getChildAt(0);
            assertTrue(holder != null && holder.getChildCount() > 0);

            // The download button starts a store intent naming the package and "keyboardtheme",
            // and the detail activity finishes.
            popup.findViewById(com.lantavel.theme.preview.res.ResourceIds.ViewIds.theme_download_txt).performClick();
            Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
            assertTrue(market.getDataString(), market.getDataString().contains("com.lantavel.themestudio.t1"));
            assertTrue(market.getDataString().contains("keyboardtheme"));
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void packageAddedThenRemovedChangesItsInstalledMark() throws Exception {
        RemoteStubServer server = open();
        try {
            String pkg = "com.lantavel.themestudio.t1";
            // t1 is expected as the first row's first theme and is initially not installed.
            assertFalse(firstThemeRow(list).themes[0].installed);
            install(app, pkg);
            // The package is installed, then ACTION_PACKAGE_ADDED is sent with a package: URI. The
            // installed mark updates asynchronously, so waitFor polls for it.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            assertTrue(waitFor(() -> firstThemeRow(list).themes[0].installed));
            // Removal mirrors the install: the shadow package manager drops the package, then
            // ACTION_PACKAGE_REMOVED clears the mark.
            Shadows.shadowOf(app.getPackageManager()).removePackage(pkg);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
            assertTrue(waitFor(() -> !firstThemeRow(list).themes[0].installed));
        } finally {
            server.stop();
        }
    }
}
