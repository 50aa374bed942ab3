/*
 * Builds the root settings screen of the keyboard from R.xml.prefs and wires its entries to
 * actions. Theme, emoji and font entries start separate activities. The preferences, gesture,
 * correction and advanced entries swap in sub-fragments through the hosting SettingsActivity. A
 * market-link entry and options-menu items for help and an extra action are added. The theme
 * entry's screen is refreshed on every resume. onCreate must run first, because it inflates the
 * XML, stores the host activity and attaches the click listeners that the other methods rely on.
 */
package com.lantavel.oneemoji.latin.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.android.inputmethodcommon.InputMethodSettingsFragment;
import com.lantavel.barley.common.EmojiPluginActivity;
import com.lantavel.barley.common.FontActivity;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;
import com.lantavel.oneemoji.latin.utils.HelpFeedbackHelper;
import com.lantavel.oneemoji.latin.utils.SettingsTitles;
import com.lantavel.oneemoji.resources.R;

/**
 * "Root" fragment of settings, with links to various setting groups.
 */
public final class MainSettingsFragment extends InputMethodSettingsFragment implements Preference.OnPreferenceClickListener {
    /**
     * Cast from getActivity() once in onCreate and used for every fragment swap, so this fragment
     * only works inside a SettingsActivity.
     */
    private SettingsActivity settingsActivity;
    private Preference themeManagerPref;
    private Preference preferencesPref;
    private Preference gesturePref;
    private Preference correctionPref;
    private Preference advancedPref;
    /**
     * The same string goes to both the installed-app check and the market launcher, so both
     * receive the referrer suffix.
     */
    private static String onemmsUrl = "com.example.onemms&referrer=utm_source%3Donekeyboard";
    private Preference emojiPref;
    private Preference fontPref;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        setInputMethodSettingsCategoryTitle(R.string.language_selection_title);
        setSubtypeEnablerTitle(R.string.select_language);
        setSubtypeEnablerIcon(getResources().getDrawable(R.drawable.languages_icon));
        // Inflation must come before every findPreference call below; without it each lookup
        // returns null.
        addPreferencesFromResource(R.xml.prefs);
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        preferenceScreen.setTitle(SettingsTitles.getActivityTitle(getActivity(), SettingsActivity.class));
        preferenceScreen.removePreference(findPreference("screen_accounts"));
        // Throws ClassCastException here if the fragment is hosted by any other activity.
        settingsActivity = (SettingsActivity) getActivity();
        setupBasicPreferences();
        setupOnemmsPreference();
        bindScreenListeners();
    }

    private void setupBasicPreferences() {
        themeManagerPref = findPreference("screen_theme_manager");
        emojiPref = findPreference("screen_emoji");
        fontPref = findPreference("screen_font");
        // These three entries may be absent from the XML, so a listener is attached only to the
        // ones found.
        if (themeManagerPref != null) {
            themeManagerPref.setOnPreferenceClickListener(this);
        }
        if (emojiPref != null) {
            emojiPref.setOnPreferenceClickListener(this);
        }
        if (fontPref != null) {
            fontPref.setOnPreferenceClickListener(this);
        }
    }

    /**
     * Unlike setupBasicPreferences, this has no null checks, so all four keys must exist in
     * R.xml.prefs.
     */
    private void bindScreenListeners() {
        preferencesPref = findPreference("screen_preferences");
        preferencesPref.setOnPreferenceClickListener(this);
        gesturePref = findPreference("screen_gesture");
        gesturePref.setOnPreferenceClickListener(this);
        correctionPref = findPreference("screen_correction");
        correctionPref.setOnPreferenceClickListener(this);
        advancedPref = findPreference("screen_advanced");
        advancedPref.setOnPreferenceClickListener(this);
    }

    /**
     * Opens the market page of the OneMMS app when it is not installed yet.
     */
    private void setupOnemmsPreference() {
        // The listener captures the activity as it was at creation time.
        final Context context = getActivity();
        Preference pref = findPreference("pref_key_onemms");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    // Acts only when the package is missing; if it is already installed, the click
                    // does nothing here.
                    if (!MarketLauncher.isAppInstalled(context, MainSettingsFragment.onemmsUrl)) {
                        MarketLauncher.openMarketWithReferrer(context,
                                MainSettingsFragment.onemmsUrl, context.getPackageName(),
                                "oneemoji_setting_fragment");
                    }
                    // Returning false leaves the click unconsumed, so any default handling of the
                    // preference still runs.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // Dispatches by reference identity against the fields filled during setup; a preference
        // that matches none of them falls through with no effect.
        final Context context = getActivity();
        if (preference == themeManagerPref) {
            final Intent intent = new Intent(context, NewThemeKeyboardActivity.class);
            intent.putExtra("need_splash_fragment", false);
            context.startActivity(intent);
        }
        if (preference == emojiPref) {
            final Intent intent = new Intent(context, EmojiPluginActivity.class);
            context.startActivity(intent);
        }
        if (preference == fontPref) {
            final Intent intent = new Intent(context, FontActivity.class);
            context.startActivity(intent);
        }
        // Sub-screens replace this fragment inside the same activity instead of starting a new
        // one.
        if (preference == preferencesPref) {
            settingsActivity.switchToFragment(new PreferencesSettingsFragment());
        }
        if (preference == gesturePref) {
            settingsActivity.switchToFragment(new GestureSettingsFragment());
        }
        if (preference == correctionPref) {
            settingsActivity.switchToFragment(new CorrectionSettingsFragment());
        }
        if (preference == advancedPref) {
            settingsActivity.switchToFragment(new AdvancedSettingsFragment());
        }
        return false;
    }

    private static boolean isUserSetupComplete(final Activity activity) {
        // Before Lollipop, setup always counts as complete; on later versions an absent secure
        // setting reads as 0, which counts as incomplete.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Settings.Secure.getInt(activity.getContentResolver(), "user_setup_complete", 0) != 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets changes made on other screens show when the user returns
        // here.
        final PreferenceScreen screen = (PreferenceScreen) findPreference("screen_theme");
        if (screen != null) {
            ThemeScreenUpdater.update(screen);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        if (HelpFeedbackHelper.isHelpAndFeedbackAvailable()) {
            // Item ids 2 (help) and 1 (extra) are matched in onOptionsItemSelected; they double as
            // order values, so the extra item sorts before help.
            menu.add(0, 2, 2, R.string.help_and_feedback);
        }
        final int titleResId = HelpFeedbackHelper.getExtraMenuTitleResId();
        // A resource id of 0 means no extra item is offered.
        if (titleResId != 0) {
            menu.add(0, 1, 1, titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Starts true, so while setup is incomplete any item is reported as handled without any
        // action being taken.
        boolean handled = true;
        final Activity activity = getActivity();
        if (isUserSetupComplete(activity)) {
            final int itemId = menuItem.getItemId();
            if (itemId == 2) {
                HelpFeedbackHelper.showHelpAndFeedback(activity);
            }
            else {
                // For example, id 1 with a null intent falls through to the superclass, as does
                // any id other than 1 or 2.
                if (itemId == 1) {
                    final Intent intent = HelpFeedbackHelper.getExtraMenuIntent(activity);
                    if (intent != null) {
                        startActivity(intent);
                        return handled;
                    }
                }
                handled = super.onOptionsItemSelected(menuItem);
            }
        }
        return handled;
    }
}
