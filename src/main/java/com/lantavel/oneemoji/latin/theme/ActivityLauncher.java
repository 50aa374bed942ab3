/*
 * Starts an activity from the given context and returns true only if startActivity returned
 * without throwing; any exception is printed and false is returned instead.
 */
package com.lantavel.oneemoji.latin.theme;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {
    public static final boolean startActivitySafely(Context context,
                                                    Intent intent) {
        boolean result = false;
        try {
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
