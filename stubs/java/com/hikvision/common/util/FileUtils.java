package com.hikvision.common.util;

import java.io.File;

/**
 * Stand-in for the maker's file helper.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes everything inside the folder, keeping the folder.
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }
}
