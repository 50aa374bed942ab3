package com.lantavel.common.remotemodule;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavel.theme.preview.ThemeDetailActivity;
import com.lantavel.theme.preview.ThemeEntity;
import com.lantavel.theme.preview.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.remote.RemoteStubServer;

/** Job 5: the theme detail popup with the image from the stand-in and its Download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeDetailTest {

    @Test
    public void showsThemeAndDownloadOpensMarket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteStubServer server = RemoteTestSupport.startServer(app);
        try {
            Intent intent = new Intent(app, ThemeDetailActivity.class).putExtra("entity_theme_detail",
                    new ThemeEntity("Neon", server.getBaseUrl() + "/img/neon.png", "com.lantavel.themestudio.neon", "detail_test"));
            ActivityController<ThemeDetailActivity> controller = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup();
            assertTrue(RemoteTestSupport.waitFor(() -> Shadows.shadowOf(app).getLatestPopupWindow() != null));
            PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            TextView name = (TextView) popup.getContentView().findViewById(ResourceIds.ViewIds.theme_name);
            assertEquals("Neon", name.getText().toString());
            ImageView image = (ImageView) popup.getContentView().findViewById(ResourceIds.ViewIds.theme_detail_img);
            assertTrue(RemoteTestSupport.waitFor(() -> image.getDrawable() != null));

            popup.getContentView().findViewById(ResourceIds.ViewIds.theme_download_txt).performClick();
            Intent market = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertTrue(market.getDataString(), market.getDataString().contains("com.lantavel.themestudio.neon"));
            assertTrue(market.getDataString().contains("detail_test"));
            assertTrue(controller.get().isFinishing());
        } finally {
            server.stop();
        }
    }
}
