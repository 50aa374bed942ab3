/*
 * On each resume, this MelriViaActivity subclass asks PermissionManager whether any permission in
 * PermissionGroups.groups is still needed and, if so, requests those groups.
 */
package com.lantavel.barley.common.base;

import com.melrivia.app.activity.MelriViaActivity;
import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;

public class PermissionCompatActivity extends MelriViaActivity {

    @Override
    public void onResume() {
        super.onResume();

        if(PermissionManager.getInstance().needsPermissions(this, PermissionGroups.groups))
            PermissionManager.getInstance().requestPermissionGroups(this, PermissionGroups.groups);
    }
}
