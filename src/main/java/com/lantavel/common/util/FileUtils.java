package com.lantavel.common.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** Whether the file, or the directory's files (all levels when recursive), hold at least the given bytes. */
    public static boolean isFileSizeAtLeast(String path, long bytes, boolean recursive) {
        if (path == null)
            return false;
        return sizeOf(new File(path), recursive) >= bytes;
    }

    private static long sizeOf(File file, boolean recursive) {
        // A missing path has length 0, so it meets the limit only when bytes is 0 or less.
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        // listFiles returns null for an unreadable directory, which counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile())
                    size += f.length();
                else if (recursive)
                    size += sizeOf(f, true);
            }
        }
        return size;
    }

    /** Makes the directories that the file path lies in; true when they exist afterwards. */
    public static boolean createParentDirs(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent and needs no directory, so the result is true.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
