/*
 * Reports whether the device runs API level KitKat or higher.
 */
package com.lantavel.common.hev.util;

import android.os.Build;

public class AndroidVersion {
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
