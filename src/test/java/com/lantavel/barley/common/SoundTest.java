/*
 * A Robolectric test that goes from the main screen's drawer to SoundActivity and picks the Click
 * sound. It checks the stored key-sound path and that SoundEffectPlayer loads that path on a key
 * press. It then flips the sound and vibrate switches, moves the volume bar and checks that the
 * settings object the player holds reflects each change. The player's soundIdMap and settings
 * fields are read by reflection, so renaming either breaks this test.
 */
package com.lantavel.barley.common;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.themestyle.SoundSettingsFragment;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The sound list (opened from the main screen's drawer), choosing a sound that a key press then plays, and the switches. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Test
    public void choosesASoundAndStoresTheSwitchesAndVolume() {
        Application app = RuntimeEnvironment.getApplication();
        NewThemeKeyboardActivity main = Robolectric.buildActivity(NewThemeKeyboardActivity.class,
                new Intent().putExtra("need_splash_fragment", false)).setup().get();
        ListView drawer = main.findViewById(ResourceIds.IdRes.drawer_item_list_view);
        // The sound entry is found by its tag rather than its position, so reordering the drawer
        // does not break the test, and the loop clicks every item that carries that tag.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View item = drawer.getAdapter().getView(i, null, drawer);
            if (Integer.valueOf(ThemeHost.DRAWER_SOUND).equals(item.getTag()))
                drawer.performItemClick(item, i, 0);
        }
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // The started intent records the caller's simple class name under "position".
        assertEquals("NewThemeKeyboardActivity", started.getStringExtra("position"));
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class, started).setup().get();
        View root = activity.findViewById(ResourceIds.IdRes.sound_content);
        assertTrue(AppScreensSupport.texts(root).containsAll(java.util.Arrays.asList("Default", "Bell", "Click", "Pop")));

        // Two getParent calls climb from the "Click" title to its row, where the cover view takes
        // the tap.
        View row = (View) AppScreensSupport.find(root, "Click").getParent().getParent();
        row.findViewById(RemoteUiResources.Id.remote_theme_list_cover).performClick();
        // The expected value joins the package name and the sound's file name with a colon, giving
        // "<package>:sound_click.wav" for Click.
        String path = app.getPackageName() + ":sound_click.wav";
        assertEquals(path, SoundVibrationSettings.getKeyboardKeySoundPath(app));
        SoundEffectPlayer player = SoundEffectPlayer.getInstance(app);
        // The key press is what makes the player load the chosen sound, so the path becomes a key
        // of soundIdMap only after this call.
        player.onKeyPress('a', root);
        Map<String, Integer> loaded = ReflectionHelpers.getField(player, "soundIdMap");
        assertTrue(loaded.containsKey(path));

        SoundVibrationSettings settings = ReflectionHelpers.getField(player, "settings");
        // The starting values are recorded so the later asserts hold whichever way each switch
        // begins, because one click must invert each value.
        boolean soundOn = settings.isSoundOn(), vibrateOn = settings.isVibrateOn();
        ((Switch) root.findViewById(RemoteUiResources.Id.sound_switch)).performClick();
        ((Switch) root.findViewById(RemoteUiResources.Id.vibrate_switch)).performClick();
        SeekBar volume = root.findViewById(RemoteUiResources.Id.sound_seek_bar);
        // setProgress alone does not store the value, so the fragment's onStopTrackingTouch is
        // called by hand as a finger release would call it.
        volume.setProgress(40);
        SoundSettingsFragment fragment = (SoundSettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(ResourceIds.IdRes.sound_content);
        fragment.onStopTrackingTouch(volume);
        assertEquals(!soundOn, settings.isSoundOn());
        assertEquals(!vibrateOn, settings.isVibrateOn());
        // Progress 40 is expected to be stored as a volume of 0.4, within a tolerance of 0.001.
        assertEquals(0.4f, settings.getKeypressVolume(), 0.001f);
    }
}
