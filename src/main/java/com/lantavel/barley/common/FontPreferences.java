/*
 * Singleton over the default SharedPreferences that stores font choices by key. Saving a font
 * writes the value at once and also resolves its Typeface through FontPicker into a field.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.sms.common.fontpickermodule.FontPicker;

public class FontPreferences {
    private SharedPreferences preferences;
    private Context context;
    private Typeface typeface = null;
    private static FontPreferences instance = null;

    /**
     * Keeps the application context, so the process-wide instance does not hold on to the caller's
     * Activity.
     */
    private FontPreferences(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static FontPreferences getInstance(Context context){

        if (instance == null) {
            synchronized (FontPreferences.class) {
                if (instance == null) {
                    instance = new FontPreferences(context);
                }
            }
        }
        return instance;

    }

    public void saveFont(String key, String value){
        storeAndApplyFont(key, value);
    }

    /**
     * Returns null for a key that was never saved.
     */
    public String getPreference(String key) {
        return preferences.getString(key, null);
    }

    private void storeAndApplyFont(String key, String value){
        // commit writes synchronously before the typeface is resolved. The typeface field always
        // reflects the most recently saved font.
        preferences.edit().putString(key, value).commit();
        typeface = FontPicker.getTypeface(context, value);
    }
}
