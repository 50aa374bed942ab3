package com.permissions.module;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks and requests runtime permission groups. A check works with any context; a request
 * needs an activity and is made at most once per permission in a process, so a denied
 * permission is not asked for again on every resume.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 0x5e7;

    private static PermissionManager instance;

    /**
     * Permissions already asked for in this process. The set is never cleared, so a denied
     * permission is skipped until the process restarts.
     */
    private final Set<String> requested = new HashSet<>();

    /**
     * Created on first use. Synchronized so that two threads get the same instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * True when any permission of the groups is not granted.
     */
    public boolean needsPermissions(Context context, String[][] groups) {
        // Earlier requests are not skipped here, so a denied permission still counts as needed.
        return !missingPermissions(context, groups, false).isEmpty();
    }

    /**
     * Asks for the missing permissions of the groups that were not asked for before. Returns
     * true when a request was made; a context that is no activity can't ask and returns false.
     */
    public boolean requestPermissionGroups(Context context, String[][] groups) {
        if (!(context instanceof Activity)) {
            return false;
        }
        // Skips permissions already asked for. A second call after a denial makes no request and
        // returns false.
        List<String> missing = missingPermissions(context, groups, true);
        if (missing.isEmpty()) {
            return false;
        }
        synchronized (requested) {
            // Marked before asking, so whatever the user answers, they are not asked again in this
            // process.
            requested.addAll(missing);
        }
        ActivityCompat.requestPermissions((Activity) context,
                missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return true;
    }

    private List<String> missingPermissions(Context context, String[][] groups, boolean skipRequested) {
        List<String> missing = new ArrayList<>();
        // A null context or null groups count as nothing missing.
        if (context == null || groups == null) {
            return missing;
        }
        for (String[] group : groups) {
            for (String permission : group) {
                // A permission listed in two groups is added only once.
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED && !missing.contains(permission)
                        && !(skipRequested && wasRequested(permission))) {
                    missing.add(permission);
                }
            }
        }
        return missing;
    }

    private boolean wasRequested(String permission) {
        synchronized (requested) {
            return requested.contains(permission);
        }
    }
}
