package com.lantavel.barley.common.base;

import android.preference.PreferenceActivity;

import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;

/**
 * Preference screen that asks for any missing permission group each time it resumes.
 */
public class PermissionPreferenceActivity extends PreferenceActivity {

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so settings cannot be kept open without the permission prompt
        // returning.
        if(PermissionManager.getInstance().needsPermissions(this, PermissionGroups.groups))
            PermissionManager.getInstance().requestPermissionGroups(this, PermissionGroups.groups);
    }
}
