package com.lantavel.barley.common.base;

import android.preference.PreferenceActivity;

import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;

/**
 * Preference screen that checks the permission groups each time it resumes.
 */
public class PermissionPreferenceActivity extends PreferenceActivity {

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume; PermissionManager asks for each permission once per process,
        // so the prompt does not return while settings stay open.
        if(PermissionManager.getInstance().needsPermissions(this, PermissionGroups.groups))
            PermissionManager.getInstance().requestPermissionGroups(this, PermissionGroups.groups);
    }
}
