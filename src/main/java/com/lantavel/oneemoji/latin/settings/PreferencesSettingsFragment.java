package com.lantavel.oneemoji.latin.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.lantavel.barley.common.SoundEffectPlayer;
import com.lantavel.barley.common.SoundVibrationSettings;
import com.lantavel.oneemoji.resources.R;

/**
 * Key sound and vibration: sound_on, vibrate_on, the keypress volume and the vibration duration.
 * SoundVibrationSettings and SoundEffectPlayer keep these in memory, so each change is read into
 * them at once.
 */
public final class PreferencesSettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.prefs_screen_preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed, and onPause removes it, so a paused
        // screen gets no change callbacks.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, the reverse of the order in onResume.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        // The key is not checked: any change to these preferences reloads all sound and vibration
        // settings.
        SoundVibrationSettings.getInstance(getActivity()).reloadPreferences();
        // The player keeps its own sound on/off flag, read again only here.
        SoundEffectPlayer.getInstance(getActivity().getApplicationContext()).updateSoundState();
    }
}
