package com.lantavel.oneemoji.common;

import java.io.File;

/**
 * File helpers of the keyboard.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a directory with everything in it; true if nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles gives null on an I/O error as well, and then only the delete below is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Results of the children are ignored; if any child stays, the directory delete
                // below fails.
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
