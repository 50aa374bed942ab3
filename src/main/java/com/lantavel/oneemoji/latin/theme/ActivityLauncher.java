package com.lantavel.oneemoji.latin.theme;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity and reports success instead of throwing, so callers can fall back when no
 * activity handles the intent.
 */
public final class ActivityLauncher {
    public static final boolean startActivitySafely(Context paramContext,
                                                    Intent paramIntent) {
        boolean result = false;
        try {
            paramContext.startActivity(paramIntent);
            result = true;
        } catch (Exception localException) {
            localException.printStackTrace();
            result = false;
        }
        return result;
    }
}
