/*
 * Exercises SettingsActivity's preference screens: the root entries, the activities and
 * sub-screens they open, and how preference changes reach the SoundVibrationSettings singleton.
 * Each test gets an activity built in open(), and openFromDrawer replaces it with one built from
 * the intent the main screen's drawer starts. top, title and click read the on-screen fragment,
 * read the toolbar title and perform a preference click; click idles the main looper so fragment
 * transactions and dialogs finish before the next assertion.
 */
package com.lantavel.oneemoji.latin.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantavel.barley.common.SoundVibrationSettings;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;
import com.lantavel.oneemoji.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity settings;

    @Before
    public void open() {
        // Runs before the activity is built, so any SoundVibrationSettings instance the activity
        // obtains is obtained after this release.
        SoundVibrationSettings.getInstance(RuntimeEnvironment.getApplication()).release();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Builds the main screen, clicks a plain view tagged 1 through its drawer handler, and builds
     * SettingsActivity from the intent that click started, so the settings screen gets that
     * intent's extras.
     */
    private void openFromDrawer() {
        // The main screen's drawer row tagged 1.
        NewThemeKeyboardActivity main = Robolectric.buildActivity(NewThemeKeyboardActivity.class).setup().get();
        View row = new View(main);
        row.setTag(1);
        main.onDrawerViewClick(row);
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first PreferenceFragment that is not hidden, in the fragment manager's order; a
     * pushed sub-screen hides the root, so this is the screen in view. Returns null when no such
     * fragment is added.
     */
    private PreferenceFragment top() {
        for (Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragment && !f.isHidden()) return (PreferenceFragment) f;
        }
        return null;
    }

    private String title() {
        return ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * The click posts its work, so the main looper is idled before returning; otherwise the new
     * fragment or dialog would not exist yet.
     */
    private void click(PreferenceFragment f, String key) {
        f.findPreference(key).performClick(f.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first SeekBar under v, or null. The instanceof check
     * sits in the loop condition, so a view that is not a group ends the loop at once.
     */
    private static SeekBar seekBar(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SeekBar s = seekBar(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    @Test
    public void rootScreenShowsItsEntries() {
        openFromDrawer();
        PreferenceFragment root = top();
        assertTrue(root instanceof MainSettingsFragment);
        assertEquals("Keyboard settings", title());
        // Nine entries must be present, while the accounts entry must be absent.
        for (String key : new String[] {"screen_theme_manager", "screen_theme", "screen_emoji", "screen_font",
                "screen_preferences", "screen_gesture", "screen_correction", "screen_advanced", "pref_key_onemms"}) {
            assertNotNull(key, root.findPreference(key));
        }
        assertNull(root.findPreference("screen_accounts"));
        assertEquals("Default", root.findPreference("screen_theme").getSummary().toString());
        // Input-languages category and entry, then the nine entries.
        assertEquals(11, ((ListView) root.getView().findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void entriesOpenWhatTheCodeSays() {
        // Uses the activity from open(), built without the drawer's intent.
        PreferenceFragment root = top();
        String[][] started = {{"screen_theme_manager", "com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity"},
                {"screen_emoji", "com.lantavel.barley.common.EmojiPluginActivity"},
                {"screen_font", "com.lantavel.barley.common.FontActivity"}};
        for (String[] s : started) {
            click(root, s[0]);
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(s[1], intent.getComponent().getClassName());
            // The extra defaults to true here, so the theme manager is only counted as opened
            // without a splash when it is explicitly set to false.
            if (s[0].equals("screen_theme_manager")) assertFalse(intent.getBooleanExtra("need_splash_fragment", true));
        }
        Object[][] screens = {{"screen_preferences", PreferencesSettingsFragment.class, "Preferences"},
                {"screen_gesture", GestureSettingsFragment.class, "Gesture typing"},
                {"screen_correction", CorrectionSettingsFragment.class, "Text correction"},
                {"screen_advanced", AdvancedSettingsFragment.class, "Advanced"}};
        // Each sub-screen is pushed as its own fragment class with its own toolbar title. Back
        // pops it and the same root instance returns, not a rebuilt one.
        for (Object[] s : screens) {
            click(root, (String) s[0]);
            assertEquals(s[1], top().getClass());
            assertEquals(s[2], title());
            settings.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(root, top());
        }
        // While the package is not installed, the entry opens its store page; once the package is
        // installed, the same click starts nothing.
        click(root, "pref_key_onemms");
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains("details?id=com.example.onemms"));
        // Installed: the entry opens nothing.
        PackageInfo onemms = new PackageInfo();
        onemms.packageName = "com.example.onemms";
        shadowOf(settings.getPackageManager()).installPackage(onemms);
        click(root, "pref_key_onemms");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void preferenceChangesReachSoundSettings() {
        click(top(), "screen_preferences");
        PreferenceFragment prefs = top();
        SoundVibrationSettings sound = SoundVibrationSettings.getInstance(settings);
        // The starting values are recorded so that the toggle checks hold whatever the defaults
        // are: each click must flip its setting.
        boolean soundOn = sound.isSoundOn();
        boolean vibrateOn = sound.isVibrateOn();
        click(prefs, "sound_on");
        click(prefs, "vibrate_on");
        assertEquals(!soundOn, sound.isSoundOn());
        assertEquals(!vibrateOn, sound.isVibrateOn());
        // The dialog's seek bar progress maps to volume as a fraction: 40 becomes 0.4f, checked to
        // within 0.001.
        setInDialog(prefs, "pref_keypress_sound_volume", 40);
        assertEquals(0.4f, sound.getKeypressVolume(), 0.001f);
        setInDialog(prefs, "pref_vibration_duration_settings", 30);
        assertEquals(30, sound.getVibrationDuration());
    }

    /**
     * Opens a seek-bar dialog preference, sets its progress and confirms it with the positive
     * button. A disabled preference is first enabled by clicking its switch: volume depends on
     * sound_on, duration on vibrate_on. The earlier toggles may have turned either switch off.
     */
    private void setInDialog(PreferenceFragment f, String key, int progress) {
        if (!f.findPreference(key).isEnabled()) click(f, key.contains("volume") ? "sound_on" : "vibrate_on");
        click(f, key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        seekBar(dialog.getWindow().getDecorView()).setProgress(progress);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
