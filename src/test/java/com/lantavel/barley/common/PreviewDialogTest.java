/*
 * A Robolectric test that shows ThemePreviewDialog on a bare activity and checks its initial focus
 * and that something was added to its main layout. It follows the more and emoji buttons to the
 * intents they start. It then sets the purchase state and shows a second dialog, whose main layout
 * must stay empty.
 */
package com.lantavel.barley.common;

import static com.lantavel.common.remotemodule.RemoteTestSupport.install;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.lantavel.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The theme preview dialog, its buttons and its ads by purchase state. */
@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {
    @Test
    public void opensFocusedButtonsOpenTheirTargetsAdsFollowPurchase() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ThemePreviewDialog dialog = new ThemePreviewDialog(activity, true);
        dialog.show();
        // Idling the main looper runs posted work, such as focus requests and view insertion,
        // before the asserts read the dialog.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.findViewById(R.id.tpd_try_theme_edit).hasFocus());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.mainLayoutMain)).getChildCount() > 0);

        dialog.findViewById(R.id.tpd_btn_more).performClick();
        Intent more = Shadows.shadowOf(app).getNextStartedActivity();
        // The more button is expected to open a link whose id parameter starts with the
        // theme-studio package prefix.
        assertTrue(more.getDataString(), more.getDataString().contains("id=com.lantavel.themestudio"));

        // Once the emoji plugin package is registered as installed, the emoji button is expected
        // to open EmojiPluginActivity inside the app.
        install(app, "com.crazygame.emojiplugin.twemoji");
        dialog.show();
        dialog.findViewById(R.id.tpd_btn_emoji).performClick();
        Intent emoji = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(EmojiPluginActivity.class.getName(), emoji.getComponent().getClassName());

        // The purchase state is set before the second dialog is constructed, so that dialog reads
        // the paid state from the start.
        AppUtils.setPurchaseState(app, true, true);
        ThemePreviewDialog paid = new ThemePreviewDialog(activity, false);
        paid.show();
        ShadowLooper.idleMainLooper();
        // A child count of zero means nothing was inserted into the main layout for the purchased
        // state.
        assertEquals(0, ((ViewGroup) paid.findViewById(R.id.mainLayoutMain)).getChildCount());
    }
}
