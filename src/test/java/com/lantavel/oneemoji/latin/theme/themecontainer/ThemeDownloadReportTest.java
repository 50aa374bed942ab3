package com.lantavel.oneemoji.latin.theme.themecontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lantavel.common.remotemodule.RemoteTestSupport;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.themestyle.OnlineThemeFragment;
import com.lantavel.common.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.remote.RemoteStubServer;

/** ThemeHost hands its handler to KeyboardSettings: a theme download from its list reports to it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadReportTest {
    @Test
    public void finishedDownloadReloadsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("need_show_setuo_wizard", false).commit();
        RemoteStubServer server = RemoteStubServer.start(RemoteStubServer.DEFAULT_PORT);
        try {
            NewThemeKeyboardActivity a = Robolectric.buildActivity(NewThemeKeyboardActivity.class,
                    new Intent().putExtra("need_splash_fragment", false)).setup().get();
            OnlineThemeFragment list = (OnlineThemeFragment) a.getListFragment();
            ThemeInfo neon = new ThemeInfo(server.getBaseUrl() + "/img/neon.png",
                    "com.lantavel.theme.inner.keyboard.neon", "Neon");
            neon.url = server.getBaseUrl() + "/innerapk/";
            neon.tips = "Download the Neon theme?";
            list.onThemeClicked(neon);
            ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.confirm_btn).performClick();
            // 3000 (progress) then 2000 (done): the host reloads its list.
            assertTrue(RemoteTestSupport.waitFor(() -> a.getListFragment() != list));
            assertEquals(-1, a.getDownloadProgress());
        } finally {
            server.stop();
        }
    }
}
