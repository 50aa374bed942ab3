package com.lantavel.common.remotemodule;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elbelix.download.ThemeDownloader;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.themestyle.OnlineThemeFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeBaseFragment;
import com.lantavel.common.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.remote.RemoteStubServer;

/** Job 4: a no-install theme from the list is downloaded from the theme-file stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeDownloadTest {
    private static final String NEON = "com.lantavel.theme.inner.keyboard.neon";

    @Test
    public void confirmDownloadAndLoadTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteStubServer server = RemoteTestSupport.startServer(app);
        List<Integer> messages = new ArrayList<>();
        try {
            KeyboardSettings settings = KeyboardSettings.getInstance(app);
            ThemeDownloader.getInstance().init();
            // the host (ThemeHost) hands its handler to KeyboardSettings
            settings.setHandler(new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what == 3000 ? msg.arg1 : msg.what)));

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            OnlineThemeFragment list = (OnlineThemeFragment) ThemeBaseFragment.showFragment(activity,
                    android.R.id.content, OnlineThemeFragment.class.getName());
            activity.getSupportFragmentManager().executePendingTransactions();
            ThemeInfo neon = new ThemeInfo(server.getBaseUrl() + "/img/neon.png", NEON, "Neon");
            neon.url = server.getBaseUrl() + "/innerapk/";
            neon.tips = "Download the Neon theme?";
            list.onThemeClicked(neon);

            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(ResourceIds.ViewIds.confirm_btn).performClick();
            assertTrue(RemoteTestSupport.waitFor(() -> messages.contains(2000)));
            assertTrue(messages.contains(100));
            File saved = new File(Environment.getExternalStorageDirectory(), ".theme/neon.th");
            assertTrue(saved.isFile());

            settings.setThemeName(app, NEON);
            settings.refresh(app);
            assertEquals(0xFF00E5FF, settings.getColorResource(app, "key_text_color"));
            settings.setFontSelection(app, null);
            assertNotNull(settings.getTypeface());

            // a theme file the server lacks: failure
            messages.clear();
            neon.packageName = "com.lantavel.theme.inner.keyboard.missing";
            list.onThemeClicked(neon);
            ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.confirm_btn).performClick();
            assertTrue(RemoteTestSupport.waitFor(() -> messages.contains(4000)));
        } finally {
            server.stop();
        }
    }
}
