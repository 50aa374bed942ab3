/*
 * Types through the keyboard service's letter view and checks both the editor text and the
 * vibration. The preferences are committed before KeyboardTestSupport builds the service, so they
 * are already stored when the first key is pressed; the shadow vibrator's last duration must then
 * equal the stored 30 ms.
 */
package com.lantavel.oneemoji.latin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Letters typed on the keyboard reach the editor; delete removes one; keys vibrate. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    @Test
    public void lettersCommitAndDeleteWithStoredVibration() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("vibrate_on", true).putInt("pref_vibration_duration_settings", 30).commit();
        KeyboardTestSupport kb = new KeyboardTestSupport();

        // One shift tap capitalises only the next letter: the expected text is "Hi yo", not "HI
        // YO".
        kb.key(KeyboardService.CODE_SHIFT);
        kb.type("hi");
        kb.key(' ');
        kb.type("yo");
        assertEquals("Hi yo", kb.text());
        kb.key(KeyboardService.CODE_DELETE);
        assertEquals("Hi y", kb.text());
        assertEquals(30, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
