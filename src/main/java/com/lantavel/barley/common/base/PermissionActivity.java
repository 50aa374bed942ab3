package com.lantavel.barley.common.base;

import android.app.Activity;

import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;

/**
 * Base activity that checks the permission groups each time it resumes.
 */
public class PermissionActivity extends Activity{

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; PermissionManager asks for each permission once per process,
        // so a denied permission is not requested again each time the activity comes to the front.
        if(PermissionManager.getInstance().needsPermissions(this, PermissionGroups.groups))
            PermissionManager.getInstance().requestPermissionGroups(this, PermissionGroups.groups);
    }
}
