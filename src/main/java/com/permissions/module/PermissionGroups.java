package com.permissions.module;

import android.Manifest;

/**
 * The permission groups the app asks for: each group is requested together.
 */
public final class PermissionGroups {

    /**
     * External storage: themes, the wallpaper file, the image caches and GIF/sticker copies are
     * written there.
     */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Every group in one array, to check or request all of them at once.
     */
    public static final String[][] groups = {STORAGE};

    private PermissionGroups() {
    }
}
