/*
 * Stand-in for the outside device-id helper (also called as com.google.a.a.a_2.a), which no
 * registry here serves: a random id made once and kept in a SharedPreferences file.
 */
package com.google.tracking.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("device_id_helper", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
