/*
 * Stand-in for com.android.inputmethodcommon.InputMethodSettingsFragment, the input-method
 * settings fragment base of Android's open-source input-method common code (not served as a
 * library). It puts one category at the top of the preference screen holding a preference that
 * opens the system's input-method subtype (language) settings for this app's input method.
 * Only the members the app calls are here.
 */
package com.android.inputmethodcommon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public abstract class InputMethodSettingsFragment extends PreferenceFragment {
    private PreferenceCategory category;
    private Preference subtypeEnabler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getActivity();
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);
        category = new PreferenceCategory(context);
        screen.addPreference(category);
        // The subtype enabler gets no summary in this stub, whereas Android's own fragment fills
        // it with the enabled subtypes on resume.
        subtypeEnabler = new Preference(context);
        final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        final String imiId = findInputMethodId(context);
        if (imiId != null) {
            intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, imiId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        subtypeEnabler.setIntent(intent);
        category.addPreference(subtypeEnabler);
    }

    private static String findInputMethodId(Context context) {
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return null;
        }
        for (InputMethodInfo imi : imm.getInputMethodList()) {
            if (imi.getPackageName().equals(context.getPackageName())) {
                return imi.getId();
            }
        }
        return null;
    }

    public void setInputMethodSettingsCategoryTitle(int resId) {
        category.setTitle(resId);
    }

    public void setSubtypeEnablerTitle(int resId) {
        subtypeEnabler.setTitle(resId);
    }

    public void setSubtypeEnablerIcon(Drawable drawable) {
        subtypeEnabler.setIcon(drawable);
    }
}
