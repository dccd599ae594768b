package de.ixmevex.legacyutility.util;

import java.io.File;
import java.util.Date;

/**
 * File helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes the files directly in directory that were last modified before date and returns how
     * many were deleted. Subdirectories are left alone.
     */
    public static int deleteFilesLastModifiedBefore(File directory, Date date) {
        File[] files = directory.listFiles();
        int deleted = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.lastModified() < date.getTime() && file.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }
}
