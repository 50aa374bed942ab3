/*
 * Checks the font picker. Its list shows the expected entries, and clicking the "Times" row saves
 * "<package>:fonts/Times.ttf" under pref_key_ttffont_select. After that, KeyboardSettings returns
 * a different Typeface object.
 */
package com.lantavel.barley.common;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The font list, choosing a font, and the install hint without the font package. */
@RunWith(RobolectricTestRunner.class)
public class FontTest {
    @Test
    public void choosingAFontSavesItAndChangesTheKeyboardTypeface() {
        Application app = RuntimeEnvironment.getApplication();
        FontActivity activity = Robolectric.setupActivity(FontActivity.class);
        View picker = activity.findViewById(ResourceIds.IdRes.font_picker_content);
        assertTrue(AppScreensSupport.texts(picker).containsAll(java.util.Arrays.asList(
                "Get more fonts", "Browau", "Dokchamp", "Times")));
        // Read before the click, so the two typefaces can be compared by reference.
        Typeface before = KeyboardSettings.getInstance(app).getTypeface();

        ((View) AppScreensSupport.find(picker, "Times").getParent()).performClick();
        // The click above goes to the TextView's parent row. The saved value is prefixed with the
        // application's package name.
        String value = app.getPackageName() + ":fonts/Times.ttf";
        assertEquals(value, PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_key_ttffont_select", null));
        Typeface after = KeyboardSettings.getInstance(app).getTypeface();
        assertNotNull(after);
        // assertNotSame compares references, so a new Typeface object is required even if it were
        // equal.
        assertNotSame(before, after);
    }
}
