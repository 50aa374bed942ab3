/*
 * A Robolectric test drives the keyboard toolbar through one fixed sequence on a single keyboard
 * instance. It opens the function panel, checks the screens its entries start and the state of the
 * font entry, then resets the toolbar and checks that reopening adds no children. Next it installs
 * a theme package, applies it from the hot-theme grid and checks that the toolbar icons were
 * reloaded. Last it taps the hide item. A stub theme server stands in for the remote API, and its
 * base URL is set before the keyboard is built.
 */
package com.lantavel.oneemoji.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.GridView;

import com.lantavel.barley.common.FontActivity;
import com.lantavel.barley.common.FunctionPager;
import com.lantavel.barley.common.HotThemePager;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.barley.common.ToolBar;
import com.lantavel.barley.common.ToolItem;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.oneemoji.latin.settings.SettingsActivity;
import com.lantavel.oneemoji.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.remote.RemoteStubServer;

/**
 * The toolbar's function panel opens the app's screens (an entry keeps its red dot until
 * tapped); its hot-theme panel lists the theme server's themes and applies an installed one to the
 * keyboard, whose toolbar icons are then reloaded; its hide item closes the keyboard window.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardToolBarTest {
    /**
     * The index is a laid-out child of the RecyclerView, not an adapter position, so it only works
     * for cells currently on screen.
     */
    private static void tapItem(KeyboardTestSupport kb, int index) {
        RecyclerView bar = kb.inputView.findViewById(R.id.tool_bar_view);
        bar.getChildAt(index).performClick();
    }

    @Test
    public void functionPanelHotThemesAndHide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 is passed and the address actually used is read back through getBaseUrl, so the
        // API must be pointed at it before any request.
        RemoteStubServer server = RemoteStubServer.start(0);
        ApiUrls.setBaseUrl(server.getBaseUrl());
        ImageLoaderHelper.init(app, 1 << 20, 256, 256, Bitmap.Config.RGB_565);
        try {
            // Built after the server, base URL and image loader are set up, so the toolbar and its
            // panels see them from the start.
            KeyboardTestSupport kb = new KeyboardTestSupport();
            tapItem(kb, 0);
            GridView functions = kb.inputView.findViewById(R.id.tool_function_view);
            assertTrue(functions.isShown());
            functions.performItemClick(functions.getChildAt(0), 0, 0);
            assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // A row built from the adapter with no convertView shows the entry's current state,
            // here the red dot before the tap.
            View fontEntry = functions.getAdapter().getView(2, null, functions);
            assertEquals(View.VISIBLE, fontEntry.findViewById(R.id.function_red_dot_img_view).getVisibility());
            functions.performItemClick(functions.getChildAt(2), 2, 2);
            // After the tap the entry reports isEnabled as false; the test checks this instead of
            // the dot view itself.
            assertFalse(((ToolItem) functions.getAdapter().getItem(2)).isEnabled());
            assertEquals(FontActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // freed by a reset of the toolbar's selection, the panel opens again as one copy
            FunctionPager functionPager = kb.inputView.findViewById(R.id.keyboard_function_pager);
            // This count is taken before the reset; an equal count after the second tap means the
            // panel was not added again.
            int children = functionPager.getChildCount();
            ((ToolBar) kb.inputView.findViewById(R.id.keyboard_tool_bar)).resetItems();
            tapItem(kb, 0);
            assertEquals(children, functionPager.getChildCount());

            PackageInfo theme = new PackageInfo();
            theme.packageName = "com.lantavel.themestudio.t1";
            // With the package known to the shadow package manager, the theme counts as installed
            // and can be applied.
            shadowOf(app.getPackageManager()).installPackage(theme);
            tapItem(kb, 2);
            RecyclerView bar = kb.inputView.findViewById(R.id.tool_bar_view);
            // This drawable is captured now and later compared by identity, so only a new drawable
            // object passes.
            Object icon = ((ImageButton) bar.getChildAt(2).findViewById(R.id.tool_bar_image_button)).getDrawable();
            HotThemePager hotThemes = kb.inputView.findViewById(R.id.keyboard_hot_theme_pager);
            GridView themes = hotThemes.findViewById(R.id.tool_hottheme_view);
            // The theme list arrives from the stub server off the main thread, so waitFor keeps
            // polling until more than three entries exist.
            assertTrue(KeyboardTestSupport.waitFor(() -> themes.getAdapter().getCount() > 3));
            themes.getChildAt(0).findViewById(R.id.hottheme_preview).performClick();
            assertEquals("com.lantavel.themestudio.t1", KeyboardSettings.getInstance(app).getThemeName(app));
            assertEquals(1, kb.ime.shown);
            assertTrue(KeyboardStatus.needsRefresh);
            assertFalse(KeyboardSettings.getInstance(app).isThemeChanged());
            // This runs the posted main-thread work, including the icon reload, before the
            // drawable is compared.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertNotSame(icon, ((ImageButton) bar.getChildAt(2).findViewById(R.id.tool_bar_image_button)).getDrawable());

            tapItem(kb, 4);
            assertEquals(2, kb.ime.hidden);
        } finally {
            server.stop();
        }
    }
}
