/*
 * Process-wide holder for keypress sound and vibration settings kept in the default
 * SharedPreferences, plus a catalogue of key-sound assets. The constructor reads the settings
 * once; each setter writes the preference and then the field, and reloadPreferences reads all four
 * again after writes made elsewhere. loadOwnSounds clears the catalogue and scans this app's
 * assets, while loadSoundsFromKnownPackages appends the assets of installed packages listed in
 * PluginConfig.soundPackages, so own sounds must be loaded first. soundLabels and soundPaths are
 * parallel lists in which each index pairs a label with a "package:path" entry. release clears the
 * lists and drops the singleton, so the next getInstance builds a fresh object.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lantavel.common.remotemodule.core.drawable.PluginConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoundVibrationSettings {

	private static SoundVibrationSettings instance;
	private Context context;
	private PackageManager packageManager = null;
	private ArrayList<String> soundPaths = null;
	private ArrayList<String> soundLabels = null;
	private String currentSoundPath = null;

	private boolean defaultVibrationEnabled;
	private boolean defaultSoundEnabled;
	private boolean soundOn;
	private boolean vibrateOn;
	private float keypressVolume;
	private int vibrationDuration;
	private AudioManager audioManager;
	private SharedPreferences preferences;
	
	public static String vibrateOnKey = "vibrate_on";
	public static String soundOnKey = "sound_on";
	public static String keypressSoundVolumeKey = "pref_keypress_sound_volume";
	public static String vibrationDurationKey = "pref_vibration_duration_settings";

	private SoundVibrationSettings(Context pContext) {
		// Only the application context is kept, so the singleton holds no shorter-lived context.
		context = pContext.getApplicationContext();
		packageManager = context.getPackageManager();
		soundPaths = new ArrayList<String>();
		soundLabels = new ArrayList<String>();

		Resources resources = context.getResources();
		defaultSoundEnabled = resources.getBoolean(R.bool.config_default_sound_enabled);
		defaultVibrationEnabled = resources.getBoolean(R.bool.config_default_vibration_enabled);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// -1 marks a volume or duration that was never stored. No setter for the duration appears
		// here, so it changes only through the preference and reloadPreferences.
		keypressVolume = preferences.getFloat(keypressSoundVolumeKey, -1);
		vibrationDuration = preferences.getInt(vibrationDurationKey, -1);
		soundOn = preferences.getBoolean(soundOnKey, defaultSoundEnabled);
		vibrateOn = preferences.getBoolean(vibrateOnKey, defaultVibrationEnabled);
	}

	public static SoundVibrationSettings getInstance(Context pContext) {
		if (instance == null) {
			synchronized (SoundVibrationSettings.class) {
				if (instance == null) {
					instance = new SoundVibrationSettings(pContext);
				}
			}
		}
		return instance;
	}

	public void release() {
		instance = null;
		// Callers still holding this object after release see empty lists and no package or audio
		// manager.
		if (soundLabels != null) {
			soundLabels.clear();
		}

		if (soundPaths != null) {
			soundPaths.clear();
		}

		if (packageManager != null) {
			packageManager = null;
		}
		
		if (audioManager != null) {
			audioManager = null;
		}
	}

	public ArrayList<String> getSoundPaths() {
		return soundPaths;
	}

	public ArrayList<String> getSoundLabels() {
		return soundLabels;
	}

	// Load own built-in sounds
	public void loadOwnSounds() {
		// Clearing first lets repeated calls rebuild the catalogue without duplicates.
		soundPaths.clear();
		soundLabels.clear();
		String ownPackageName = context.getPackageName();
		String ownSoundRoot = "";
		scanSoundAssets(ownPackageName, ownSoundRoot);
	}

	// Load sounds from the known sound packages that are installed.
	public void loadSoundsFromKnownPackages() {
		List<String> installedPackages = findInstalledSoundPackages(context);

		if (installedPackages != null) {
			// Entries are appended, so calling this twice without loadOwnSounds in between lists
			// each package's sounds twice.
			for (String packageName : installedPackages) {
				String root = "";
				scanSoundAssets(packageName, root);
			}
		}
	}

	private void scanSoundAssets(String packageName, String assetRoot) {
		Resources resources = null;
		try {
			// If the package's resources can't be obtained, resources stays null and the scan of
			// that package is skipped.
			resources = packageManager.getResourcesForApplication(packageName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (resources != null) {

			AssetManager assetManager = resources.getAssets();
			String assets[] = null;

			try {
				// An empty root lists the top level of the package's assets.
				assets = assetManager.list(assetRoot);
				if (assets == null) {
					return;
				}

				for (int i = 0; i < assets.length; i++) {
					try {
						// For "sound_click.ogg" the underscore is at 5 and the dot at 11, giving
						// the label "click" and the path "<package>:sound_click.ogg". A name
						// without a dot makes substring throw, so the inner catch skips it before
						// either list grows; "sound_" alone fails the length check.
						if (assets[i].startsWith("sound_")) {
							int index_from = assets[i].indexOf("_");
							int index_end = assets[i].indexOf(".");
							if (index_from >= 0 && index_from < assets[i].length() - 1) {
								if (index_from >= 0 && index_from < assets[i].length()) {
									String label = assets[i].substring(index_from + 1, index_end);
									soundLabels.add(label);

									String path;
									if (!TextUtils.isEmpty(assetRoot)) {
										path = assetRoot + File.separator + assets[i];
									} else {
										path = assets[i];
									}
									soundPaths.add(packageName + ":" + path);
								}
							}

						}
					} catch (Exception pEx) {
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static String getKeyboardKeySoundPath(Context pContext) {
		return PreferenceManager.getDefaultSharedPreferences(pContext).getString("pref_keyboard_key_sound_path", "");
	}

	public void setKeyboardKeySoundPath(Context pContext, String path) {
		if (!path.equals(currentSoundPath)) {
			currentSoundPath = path;
		}
		// commit writes synchronously, unlike the apply calls in the setters below.
		PreferenceManager.getDefaultSharedPreferences(pContext).edit().putString("pref_keyboard_key_sound_path", path).commit();
	}

	public List<String> findInstalledSoundPackages(Context pContext) {
		if (pContext == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		PackageManager packageManager = pContext.getPackageManager();
		String packages[] = PluginConfig.soundPackages;
		for (String packageStr : packages) {
			try {
				// getPackageInfo throws for a package that isn't installed, and that package is
				// skipped.
				PackageInfo pi = packageManager.getPackageInfo(packageStr, 0);
				if (pi != null) {
					result.add(packageStr);
				}
			} catch (Exception pEx) {
				continue;
			}
		}
		return result;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public boolean isVibrateOn() {
		return vibrateOn;
	}

	public float getKeypressVolume() {
		return keypressVolume;
	}

	public int getVibrationDuration() {
		return vibrationDuration;
	}

	public void setSoundOn(boolean soundOn) {
		preferences.edit().putBoolean(soundOnKey, soundOn).apply();
		this.soundOn = soundOn;
	}

	public void setVibrateOn(boolean vibrateOn) {
		preferences.edit().putBoolean(vibrateOnKey, vibrateOn).apply();
		this.vibrateOn = vibrateOn;
	}

	public void setKeypressVolume(float keypressVolume) {
		preferences.edit().putFloat(keypressSoundVolumeKey, keypressVolume).apply();
		this.keypressVolume = keypressVolume;
	}
	
    /**
     * The volume goes straight to AudioManager; after release audioManager is null and no sound
     * plays.
     */
    public void playKeySound(float volume) {
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
        }
    }
    
    /**
     * Only the four settings are read again; currentSoundPath and the sound lists stay as they
     * are.
     */
    public void reloadPreferences() {
		this.keypressVolume = preferences.getFloat(keypressSoundVolumeKey, -1);
		this.vibrationDuration = preferences.getInt(vibrationDurationKey, -1);
		this.soundOn = preferences.getBoolean(soundOnKey, defaultSoundEnabled);
		this.vibrateOn = preferences.getBoolean(vibrateOnKey, defaultVibrationEnabled);
    }
}
