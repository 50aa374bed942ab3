package com.lantavel.oneemoji.latin.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.lantavel.oneemoji.resources.R;

/**
 * Sub-screen opened from MainSettingsFragment. This keyboard reads no setting of this group, so
 * the screen holds only its title.
 */
public final class AdvancedSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The screen is built in code from no preference XML. Its title is what SettingsActivity
        // shows in the toolbar.
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        screen.setTitle(R.string.settings_screen_advanced);
        setPreferenceScreen(screen);
    }
}
