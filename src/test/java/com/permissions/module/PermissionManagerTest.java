/*
 * Checks PermissionManager against PermissionGroups.groups. While storage is ungranted, the groups
 * are reported as needed; a request from an Application context is refused; and a request from an
 * Activity succeeds once. After the shadow application grants the storage permissions, no need is
 * reported.
 */
package com.permissions.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A denied storage group is asked for once, never from a plain context, and not once granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    @Test
    public void asksOncePerProcessAndOnlyFromAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionManager pm = new PermissionManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(pm.needsPermissions(app, PermissionGroups.groups));
        assertFalse(pm.requestPermissionGroups(app, PermissionGroups.groups));
        // The first request from the activity returns true; the second, on the same manager,
        // returns false because it has already asked.
        assertTrue(pm.requestPermissionGroups(activity, PermissionGroups.groups));
        assertFalse(pm.requestPermissionGroups(activity, PermissionGroups.groups));
        shadowOf(app).grantPermissions(PermissionGroups.STORAGE);
        assertFalse(pm.needsPermissions(activity, PermissionGroups.groups));
    }
}
