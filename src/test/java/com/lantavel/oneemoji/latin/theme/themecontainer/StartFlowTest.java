/*
 * Drives NewThemeKeyboardActivity from the launcher intent through its start states: the wizard,
 * the splash, the content and the activate banner. The shadow InputMethodManager and
 * Settings.Secure set whether the keyboard counts as enabled and default. setIme sets those states
 * before or between steps, start builds the activity, and idle advances the main looper so posted
 * timers fire. Started intents are read from the shadow application in order, so each check takes
 * the next intent after the action that caused it.
 */
package com.lantavel.oneemoji.latin.theme.themecontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.support.v7.widget.Toolbar;

import com.lantavel.barley.common.EmojiPluginActivity;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.oneemoji.latin.KeyboardStatus;
import com.lantavel.common.remotemodule.ui.themestyle.OnlineThemeFragment;
import com.lantavel.oneemoji.latin.settings.SettingsActivity;

import com.core.app.base.BaseApplication;
import com.core.app.base.KeyboardApplication;
import com.lantavel.oneemoji.res.R;
import com.tracking.events.client.api.EventReporter;
import com.lantavel.wizard.common.view.SetupWizardFragment;
import com.lantavel.wizard.common.view.SwitchKeyboardToastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The app's start from the launcher intent: wizard, splash, content, banner. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Short component form, the package then "/." and the class relative to it. It names the same
     * package and class as the InputMethodInfo that setIme builds, and setIme stores it as the
     * default input method.
     */
    static final String IME_ID = "com.lantavel.oneemoji/.latin.LatinIME";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts from the package's own launch intent; putExtras merges the given extras onto it
     * rather than replacing it.
     */
    static ActivityController<NewThemeKeyboardActivity> start(Intent extras) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(NewThemeKeyboardActivity.class, intent).setup();
    }

    /**
     * The three states used are (false, false), neither enabled nor default; (true, false),
     * enabled only; and (true, true), enabled and default. When not default, null is written as
     * the default input method.
     */
    static void setIme(boolean enabled, boolean isDefault) {
        InputMethodInfo ime = new InputMethodInfo("com.lantavel.oneemoji", "com.lantavel.oneemoji.latin.LatinIME", "Emoji", null);
        InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ime));
        shadowOf(imm).setEnabledInputMethodInfoList(enabled ? Collections.singletonList(ime) : Collections.<InputMethodInfo>emptyList());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, isDefault ? IME_ID : null);
    }

    /**
     * Null once the wizard fragment has been removed from its container.
     */
    static SetupWizardFragment wizard(NewThemeKeyboardActivity a) {
        return (SetupWizardFragment) a.getSupportFragmentManager().findFragmentById(R.id.setup_wizard_container);
    }

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds, which reaches
     * the pager timer and the splash delay without real waiting.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstStartShowsWizardThroughBothStepsThenNotAgain() {
        // Neither enabled nor default, so a first start must show the wizard.
        setIme(false, false);
        // Application-level setup must have run before any activity: the application class, its
        // static instance and both image loaders.
        assertTrue(app() instanceof KeyboardApplication);
        assertNotNull(BaseApplication.instance);
        assertNotNull(com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline());
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        ActivityController<NewThemeKeyboardActivity> c = start(null);
        NewThemeKeyboardActivity a = c.get();
        assertTrue(EventReporter.getReports().contains("activity_start:NewThemeKeyboardActivity"));
        SetupWizardFragment w = wizard(a);
        assertNotNull(w);
        assertEquals(View.VISIBLE, a.findViewById(R.id.setup_wizard_container).getVisibility());
        ViewPager pager = w.getView().findViewById(R.id.setup_wizard_view_pager);
        // The three pages advance on a timer, so 2100 ms moves one page on and wraps with modulo;
        // for example, page 2 goes to 0.
        assertEquals(3, pager.getAdapter().getCount());
        int page = pager.getCurrentItem();
        idle(2100);
        assertEquals((page + 1) % 3, pager.getCurrentItem());

        // The enable step opens the system's input-method settings screen.
        w.getView().findViewById(R.id.wizard_enable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        // Once the keyboard is enabled, the app starts a relaunch intent within 300 ms that
        // carries step 2. That intent is delivered to the running activity through newIntent, not
        // to a new instance.
        setIme(true, false);
        idle(300);
        Intent relaunch = shadowOf(app()).getNextStartedActivity();
        assertEquals(2, relaunch.getIntExtra("step", 0));
        c.newIntent(relaunch);
        idle(400);
        assertTrue(ShadowToast.getLatestToast().getView() instanceof SwitchKeyboardToastView);
        // A focus gain is when the wizard rechecks the keyboard: enable is greyed out because it
        // is done, and switch becomes available.
        a.onWindowFocusChanged(true);
        assertFalse(w.getView().findViewById(R.id.wizard_enable).isEnabled());
        assertTrue(w.getView().findViewById(R.id.wizard_switch).isEnabled());

        // With the keyboard now default, the next focus check removes the wizard and hides its
        // container.
        setIme(true, true);
        a.onWindowFocusChanged(true);
        idle(10);
        assertNull(wizard(a));
        assertEquals(View.GONE, a.findViewById(R.id.setup_wizard_container).getVisibility());

        // Once the wizard has completed, a fresh start goes straight to the splash.
        NewThemeKeyboardActivity again = start(null).get();
        assertNull(wizard(again));
        assertTrue(again.isSplashShowing());
    }

    @Test
    public void laterStartShowsSplashThenContent() {
        setIme(true, true);
        // Marks the wizard as already done, using the preference key exactly as the activity reads
        // it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("need_show_setuo_wizard", false).commit();
        NewThemeKeyboardActivity a = start(null).get();
        assertTrue(a.isSplashShowing());
        android.widget.ImageView picture = (android.widget.ImageView) a.findViewById(R.id.splash_animator_image_view);
        assertTrue(((android.graphics.drawable.AnimationDrawable) picture.getDrawable()).isRunning());
        // The privacy link starts a view intent for the policy page.
        a.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://keyboard.example/privacy", shadowOf(app()).getNextStartedActivity().getDataString());
        // the splash's interstitial (the manifest's default) keeps it past 3 s; closing the ad ends it
        idle(3500);
        assertTrue(a.isSplashShowing());
        // The interstitial was started as an AdActivity; building and destroying it plays the user
        // closing the ad, which must end the splash and show the content.
        Intent ad = shadowOf(app()).getNextStartedActivity();
        Robolectric.buildActivity(com.google.android.gms.ads.AdActivity.class, ad).setup().destroy();
        assertFalse(a.isSplashShowing());
        assertTrue(a.isContentShown());
        assertEquals(View.VISIBLE, a.findViewById(R.id.theme_host_tabs).getVisibility());
        // Tab 0 holds an OnlineThemeFragment; tapping the wallpaper tab selects index 1 and
        // attaches the list fragment for it.
        assertTrue(a.getListFragment() instanceof OnlineThemeFragment);
        a.findViewById(R.id.theme_host_tab_wallpaper).performClick();
        idle(10);
        assertEquals(1, a.getCurrentTab());
        assertTrue(a.getListFragment().isAdded());

        // With need_splash_fragment set to false, the content is shown at creation without any
        // splash.
        Intent noSplash = new Intent().putExtra("need_splash_fragment", false);
        NewThemeKeyboardActivity b = start(noSplash).get();
        assertFalse(b.isSplashShowing());
        assertTrue(b.isContentShown());
    }

    @Test
    public void appliedThemeReloadsContentOnNextResume() {
        setIme(true, true);
        ActivityController<NewThemeKeyboardActivity> c = start(new Intent().putExtra("need_splash_fragment", false));
        NewThemeKeyboardActivity a = c.get();
        Object list = a.getListFragment();
        // Applying an installed theme saves its package as the keyboard's theme name and raises
        // KeyboardStatus.needsRefresh.
        ThemeInfo theme = new ThemeInfo();
        theme.packageName = "com.lantavel.themestudio.t1";
        theme.installed = true;
        a.onThemeSelected(theme);
        assertEquals(theme.packageName, KeyboardSettings.getThemeName(a));
        assertTrue(KeyboardStatus.needsRefresh);
        // The next resume consumes the flag and replaces the list fragment, so the earlier
        // instance is no longer the current one.
        c.pause().resume();
        assertFalse(KeyboardStatus.needsRefresh);
        assertTrue(list != a.getListFragment());
    }

    @Test
    public void drawerRowsAndMenuOpenTheirScreens() {
        setIme(true, true);
        NewThemeKeyboardActivity a = start(new Intent().putExtra("need_splash_fragment", false)).get();
        a.findViewById(R.id.item_setting_content).performClick();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The started settings intent carries the caller's name in the "position" extra.
        assertEquals("NewThemeKeyboardActivity", settings.getStringExtra("position"));

        ListView list = a.findViewById(R.id.drawer_item_list_view);
        int feedback = -1;
        // Rows are built through the adapter and matched by tag. The row tagged 6 is clicked and
        // its index kept, so the check after the loop fails if no row had that tag.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Integer.valueOf(6).equals(row.getTag())) {
                list.performItemClick(row, i, 0);
                feedback = i;
            }
        }
        assertTrue(feedback >= 0);
        // Feedback goes through a chooser that wraps a SENDTO mail intent.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@keyboard.example", mail.getDataString());

        Toolbar toolbar = a.findViewById(R.id.theme_host_toolbar);
        // The toolbar's more-apps item must be handled and must open EmojiPluginActivity.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_action_more_app, 0));
        assertEquals(EmojiPluginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The exit row finishes the activity.
        a.findViewById(R.id.item_exit_content).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void activateBannerShowsWhileNotDefaultAndStartsNextStep() {
        // Enabled but not default, with the wizard turned off by preference, so the activate
        // banner is what prompts the user.
        setIme(true, false);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("need_show_setuo_wizard", false).commit();
        NewThemeKeyboardActivity a = start(new Intent().putExtra("need_splash_fragment", false)).get();
        View banner = a.findViewById(R.id.layout_activate_keyboard);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The keyboard is disabled again before the click, so the banner's action is the enable
        // step. Once the keyboard is enabled and default, the next focus gain hides the banner.
        setIme(false, false);
        ((android.view.ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        setIme(true, true);
        a.onWindowFocusChanged(true);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
