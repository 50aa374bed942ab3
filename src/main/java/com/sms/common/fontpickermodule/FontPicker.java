package com.sms.common.fontpickermodule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.lantavel.common.util.ResourceUtils;

/**
 * Turns a font value as the picker hands it on ("<package>:<asset path>") into a typeface.
 */
public class FontPicker {

    /** The typeface of the value's asset in its package, or null when it can't be loaded. */
    public static Typeface getTypeface(Context context, String value) {
        if (context == null || value == null)
            return null;
        int colon = value.indexOf(':');
        // Needs text on both sides of the first colon. Example: ":a.ttf" and "pkg:" both give
        // null.
        if (colon <= 0 || colon == value.length() - 1)
            return null;
        Resources resources = ResourceUtils.getResources(context, value.substring(0, colon));
        if (resources == null)
            return null;
        try {
            // Everything after the first colon is the asset path. Any failure to load it gives
            // null.
            return Typeface.createFromAsset(resources.getAssets(), value.substring(colon + 1));
        } catch (Exception e) {
            return null;
        }
    }

    /** A label from an asset path: the file name without its extension. */
    static String labelOf(String path) {
        // Example: "fonts/Sans Bold.ttf" gives "Sans Bold". A name with its only dot first, like
        // ".ttf", stays whole.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
