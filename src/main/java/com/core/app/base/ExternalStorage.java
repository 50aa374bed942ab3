/*
 * Returns the root of external storage when its state is MEDIA_MOUNTED, or null otherwise.
 */
package com.core.app.base;

import android.os.Environment;

import java.io.File;

public class ExternalStorage {
    public static File externalDir(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
    }
}
