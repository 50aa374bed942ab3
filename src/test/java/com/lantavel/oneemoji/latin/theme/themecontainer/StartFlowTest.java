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

import com.core.app.base.KeyboardApplication;
import com.lantavel.oneemoji.res.R;
import com.lantavel.wizard.common.view.SetupWizardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;

/** The app's start from the launcher intent: wizard, splash, content, banner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeyboardApplication.class)
public class StartFlowTest {

    static final String IME_ID = "com.lantavel.oneemoji/.latin.LatinIME";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<NewThemeKeyboardActivity> start(Intent extras) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(NewThemeKeyboardActivity.class, intent).setup();
    }

    static void setIme(boolean enabled, boolean isDefault) {
        InputMethodInfo ime = new InputMethodInfo("com.lantavel.oneemoji", "com.lantavel.oneemoji.latin.LatinIME", "Emoji", null);
        InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ime));
        shadowOf(imm).setEnabledInputMethodInfoList(enabled ? Collections.singletonList(ime) : Collections.<InputMethodInfo>emptyList());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, isDefault ? IME_ID : null);
    }

    static SetupWizardFragment wizard(NewThemeKeyboardActivity a) {
        return (SetupWizardFragment) a.getSupportFragmentManager().findFragmentById(R.id.setup_wizard_container);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstStartShowsWizardThroughBothStepsThenNotAgain() {
        setIme(false, false);
        NewThemeKeyboardActivity a = start(null).get();
        SetupWizardFragment w = wizard(a);
        assertNotNull(w);
        assertEquals(View.VISIBLE, a.findViewById(R.id.setup_wizard_container).getVisibility());
        ViewPager pager = (ViewPager) w.getView().findViewById(R.id.setup_wizard_view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        w.getView().findViewById(R.id.wizard_enable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        setIme(true, false);
        idle(300);
        Intent relaunch = shadowOf(app()).getNextStartedActivity();
        assertEquals(2, relaunch.getIntExtra("step", 0));
        a.onWindowFocusChanged(true);
        assertFalse(w.getView().findViewById(R.id.wizard_enable).isEnabled());
        assertTrue(w.getView().findViewById(R.id.wizard_switch).isEnabled());

        setIme(true, true);
        a.onWindowFocusChanged(true);
        idle(10);
        assertNull(wizard(a));
        assertEquals(View.GONE, a.findViewById(R.id.setup_wizard_container).getVisibility());

        NewThemeKeyboardActivity again = start(null).get();
        assertNull(wizard(again));
        assertTrue(again.isSplashShowing());
    }

    @Test
    public void laterStartShowsSplashThenContent() {
        setIme(true, true);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("need_show_setuo_wizard", false).commit();
        NewThemeKeyboardActivity a = start(null).get();
        assertTrue(a.isSplashShowing());
        assertNotNull(a.findViewById(R.id.splash_animator_image_view));
        com.lantavel.common.uimodule.PrivacyPolicyTextView policy =
                (com.lantavel.common.uimodule.PrivacyPolicyTextView) a.findViewById(R.id.privacy_policy);
        assertEquals("https://keyboard.example/privacy", policy.getPolicyUrl());
        idle(3500);
        assertFalse(a.isSplashShowing());
        assertTrue(a.isContentShown());
        assertEquals(View.VISIBLE, a.findViewById(R.id.theme_host_tabs).getVisibility());

        Intent noSplash = new Intent().putExtra("need_splash_fragment", false);
        NewThemeKeyboardActivity b = start(noSplash).get();
        assertFalse(b.isSplashShowing());
        assertTrue(b.isContentShown());
    }

    @Test
    public void activateBannerShowsWhileNotDefaultAndStartsNextStep() {
        setIme(true, false);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("need_show_setuo_wizard", false).commit();
        NewThemeKeyboardActivity a = start(new Intent().putExtra("need_splash_fragment", false)).get();
        View banner = a.findViewById(R.id.layout_activate_keyboard);
        assertEquals(View.VISIBLE, banner.getVisibility());
        setIme(false, false);
        ((android.view.ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        setIme(true, true);
        a.onWindowFocusChanged(true);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
