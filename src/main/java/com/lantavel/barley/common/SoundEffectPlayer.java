/*
 * Plays key-press feedback: a vibration first, then a click sound. The sound is either a custom
 * asset named in settings as "<package>:<asset>", loaded into a SoundPool and cached by path, or
 * one of the system keypress effects. soundOn starts true and changes only when updateSoundState
 * recomputes it from settings and ringer mode. The singleton keeps the Context and settings of its
 * first caller.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.lantavel.common.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sound effect player
 */
public class SoundEffectPlayer {

    private static SoundEffectPlayer instance;

    private Context context = null;
    /**
     * Maps a sound path to its SoundPool id. A cached id of 0 or less makes later presses fall
     * through to the system effect.
     */
    private Map<String, Integer> soundIdMap = new HashMap<String, Integer>();

    private boolean soundOn;

    private final VibratorHelper vibratorHelper;
    private AudioManager audioManager;
    private SoundVibrationSettings settings;

    private SoundPool soundPool;

    public static SoundEffectPlayer getInstance(Context context) {
        if (null == instance) {
            synchronized (SoundEffectPlayer.class) {
                if (null == instance) {
                    instance = new SoundEffectPlayer(context);
                }
            }
        }
        return instance;
    }

    private SoundEffectPlayer(Context context) {
        vibratorHelper = VibratorHelper.getInstance(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        settings = SoundVibrationSettings.getInstance(context);
        // Sound starts enabled before any settings check, so keys click until updateSoundState
        // runs.
        soundOn = true;
        Log.e(SoundEffectPlayer.class.getSimpleName(), "mSoundOn: " + soundOn);
        this.context = context;
    }

    /**
     * Order: cached id, then loading the asset named by the path, then the system effect. Any
     * failure in the first two ends at the system effect.
     */
    private void playSound(int primaryCode) {
        Resources resources;
        String assetsPath = null;
        String keySoundPath = SoundVibrationSettings.getKeyboardKeySoundPath(context);

        if (!TextUtils.isEmpty(keySoundPath)) {
            try {
                if (soundPool == null) {
                    // One stream at most, so a new key sound replaces one that is still playing.
                    soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                }
                if (soundIdMap.containsKey(keySoundPath)) {
                    int soundId = soundIdMap.get(keySoundPath);
                    if (soundId > 0) {
                        playSoundId(primaryCode, soundId);
                        return;
                    }
                } else {
                    if (keySoundPath.equals("default"))
                        playDefaultSound(primaryCode);
                    // The path has the form "<package>:<asset>"
                    String[] soundPathArray = keySoundPath.split(":");
                    // For example, "pkg:click.ogg" splits into package "pkg" and asset
                    // "click.ogg". A path with no colon, or with more than one, leaves resources
                    // null and falls to the system effect.
                    if (soundPathArray.length == 2) {
                        assetsPath = soundPathArray[1];
                        resources = ResourceUtils.getResources(context, soundPathArray[0]);
                    } else
                        resources = null;
                    if (resources != null) {
                        AssetFileDescriptor assetFileDescriptor = resources.getAssets().openFd(assetsPath);
                        int soundId = soundPool.load(assetFileDescriptor, 1);
                        assetFileDescriptor.close();
                        // SoundPool loads asynchronously. The 100 ms pause on the calling thread
                        // gives the first play a chance to find the sample ready.
                        Thread.sleep(100);
                        soundIdMap.put(keySoundPath, soundId);
                        playSoundId(primaryCode, soundId);
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
        playDefaultSound(primaryCode);
    }

    /**
     * Delete, space and newline get their own effects; every other code gets the standard
     * keypress.
     */
    private void playDefaultSound(int primaryCode) {
        int playCode = AudioManager.FX_KEYPRESS_STANDARD;
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                playCode = AudioManager.FX_KEYPRESS_DELETE;
                break;
            case ' ':
                playCode = AudioManager.FX_KEYPRESS_SPACEBAR;
                break;
            case '\n':
                playCode = AudioManager.FX_KEYPRESS_RETURN;
                break;
            default:
                playCode = AudioManager.FX_KEYPRESS_STANDARD;
        }
        audioManager.playSoundEffect(playCode, settings.getKeypressVolume());
    }

    private void playSoundId(int primaryCode, int soundId) {

        float leftVolume;
        float rightVolume;

        // A stored volume of zero or less is replaced by 0.15 on both channels, so a custom sound
        // is never silent here.
        if(settings.getKeypressVolume() > 0){
            leftVolume = settings.getKeypressVolume();
            rightVolume = settings.getKeypressVolume();
        }else{
            leftVolume = 0.15f;
            rightVolume = 0.15f;
        }


        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
                break;
            case ' ':
                soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
                break;
            case '\n':
                soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
                break;
            default:
                soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
        }
    }

    /**
     * Vibration runs on every press; the sound also depends on soundOn.
     */
    public void onKeyPress(int primaryCode, View keyView) {
        performVibrate(keyView);
        playKeySound(primaryCode);
    }

    /**
     * Sound is allowed only when the sound setting is on and the ringer is in normal mode. Silent
     * and vibrate modes mute key sounds.
     */
    private boolean isSoundAllowed() {
        return settings.isSoundOn()
                && audioManager != null
                && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    private void playKeySound(int primaryCode) {
        // Uses the cached soundOn flag, not the live settings.
        if (null != audioManager && soundOn) {
            playSound(primaryCode);
        }
    }

    public void performVibrate(View view) {
        if (settings.isVibrateOn()) {
            int vibrate = settings.getVibrationDuration();
            // A negative duration asks the key view for a keyboard-tap haptic that ignores the
            // global haptic setting, and does nothing when the view is null. Zero or more vibrates
            // the device for that many milliseconds.
            if (vibrate < 0) {
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            } else {
                if (null != vibratorHelper) {
                    vibratorHelper.vibrate(vibrate);
                }
            }
        }
    }

    public boolean isVibratorAvailable() {
        return vibratorHelper == null ? false : vibratorHelper.canVibrate();
    }

    /**
     * Call after ringer mode or the sound and vibration settings change: the stored settings and
     * the sound flag are otherwise not re-read.
     */
    public void updateSoundState() {
        settings.reloadPreferences();
        soundOn = isSoundAllowed();
    }
}
