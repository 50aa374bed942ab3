package com.lantavel.barley.common.base;

import android.app.Activity;

import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;

/**
 * Base activity that asks again for any missing permission group each time it resumes.
 */
public class PermissionActivity extends Activity{

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a permission that was denied is requested again the next
        // time the activity comes to the front.
        if(PermissionManager.getInstance().needsPermissions(this, PermissionGroups.groups))
            PermissionManager.getInstance().requestPermissionGroups(this, PermissionGroups.groups);
    }
}
