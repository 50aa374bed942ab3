package com.lantavel.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ResourceUtils {

    /** The resources of an installed package (this app's own for its package name), or null. */
    public static Resources getResources(Context context, String packageName) {
        // A null package name means this app's own package.
        if (packageName == null || packageName.equals(context.getPackageName()))
            return context.getResources();
        try {
            // A package that is not installed gives null.
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The id of resource name of the given type in the package, 0 when it has none. */
    public static int getResId(Context context, String name, String type, String packageName) {
        Resources resources = getResources(context, packageName);
        if (resources == null)
            return 0;
        // getIdentifier returns 0 when the package has no such name and type.
        return resources.getIdentifier(name, type, packageName != null ? packageName : context.getPackageName());
    }
}
