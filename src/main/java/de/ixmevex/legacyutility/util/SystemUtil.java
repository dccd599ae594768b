/*
 * Static helpers for Android file and storage handling: a recursive copy and a recursive delete of
 * files or directory trees, a lookup of the app's private data directory through PackageManager, a
 * resolver that creates the app-specific external pictures directory, and a check of the external
 * storage mount state. The methods share no state and can be called in any order. They report
 * failure in different ways: copyFiles throws IOException, deleteFileOrDirectory logs through L
 * and returns false, and getExternalPictureDirectory throws ExternalStorageNotAvailableException.
 */
package de.ixmevex.legacyutility.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import de.ixmevex.logger.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SystemUtil {

    /**
     * Extends IOException, so callers that already catch IOException also catch it.
     * getExternalPictureDirectory throws it when the platform returns no external files directory.
     */
    public static class ExternalStorageNotAvailableException extends IOException {

        private static final long serialVersionUID = -143512884409914087L;

        public ExternalStorageNotAvailableException() {
            // Empty
        }

        public ExternalStorageNotAvailableException(String message) {
            super(message);
        }

        public ExternalStorageNotAvailableException(String message, Throwable cause) {
            super(message, cause);
        }

        public ExternalStorageNotAvailableException(Throwable cause) {
            super(cause);
        }

    }

    /**
     * Copies source onto dest recursively: directories are mirrored and files are overwritten. The
     * existence and readability checks apply only to the current node, and each recursive call
     * repeats them. An unreadable child therefore aborts the rest of the copy, and entries copied
     * before it stay in place.
     */
    public static void copyFiles(final File source, final File dest) throws IOException {
        if (!source.exists()) {
            throw new IOException("copyFiles: Can not find source: " + source.getAbsolutePath() + '.');
        }

        if (!source.canRead()) {
            throw new IOException("copyFiles: No right to source: " + source.getAbsolutePath() + '.');
        }

        if (source.isDirectory()) {
            // A destination directory is created only when it is missing, and parent directories
            // are created along with it.
            if (!dest.exists() && !dest.mkdirs()) {
                throw new IOException("copyFiles: Could not create direcotry: " + dest.getAbsolutePath() + '.');
            }
            final String[] children = source.list();
            // Each child name is resolved under both source and dest, so the destination tree gets
            // the same relative layout.
            for (final String element : children) {
                final File destinationKid = new File(dest, element);
                final File sourceKid = new File(source, element);
                copyFiles(sourceKid, destinationKid);
            }
        } else {
            // Copies in 4096-byte chunks; a 10000-byte file is read as 4096, 4096 and 1808 bytes,
            // then read returns -1 and the loop ends.
            final byte[] buffer = new byte[4096];
            int len;
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(source);
                out = new FileOutputStream(dest);
                while ((len = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, len);
                }
            } catch (final IOException e) {
                // Rethrows with both paths in the message and keeps the original exception as the
                // cause and its stack trace, so the failing low-level call stays visible.
                final IOException ioe = new IOException(
                        "copyFiles: Unable to copy file: " + source.getAbsolutePath() + "to" + dest.getAbsolutePath() + '.');
                ioe.initCause(e);
                ioe.setStackTrace(e.getStackTrace());
                throw ioe;
            } finally {
                // The finally block closes whichever streams were opened, including when the copy
                // failed midway.
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Deletes a file or a whole directory tree and returns true only if the top node itself was
     * removed. A missing or non-writable node is logged as an error and yields false without
     * attempting a delete. Failures on children are only logged, but a directory that still has
     * contents will normally fail its own delete.
     */
    public static boolean deleteFileOrDirectory(final File file) {
        boolean success = false;
        if (!file.exists()) {
            L.e(Module.MODULE_NAME, new L.Message() {
                @Override
                public String onPrintMessage() {
                    return "deleteFileOrDirectory(): Coudn't find directory or file to delete: " + file.getAbsolutePath();
                }
            });
        } else if (!file.canWrite()) {
            L.e(Module.MODULE_NAME, new L.Message() {
                @Override
                public String onPrintMessage() {
                    return "deleteFileOrDirectory(): Coudn't delete file or directory because it wasn't writable: " + file.getAbsolutePath();
                }
            });
        } else {
            // Children are removed first because File.delete only removes empty directories.
            if (file.isDirectory()) {
                for (final File iter : file.listFiles()) {
                    deleteFileOrDirectory(iter);
                }
            }
            success = file.delete();
            if (success) {
                L.v(Module.MODULE_NAME, new L.Message() {
                    @Override
                    public String onPrintMessage() {
                        return "deleteFileOrDirectory(): Deleted file: " + file.getAbsolutePath();
                    }
                });
            } else {
                L.w(Module.MODULE_NAME, new L.Message() {
                    @Override
                    public String onPrintMessage() {
                        return "deleteFileOrDirectory(): Failed deleting file: " + file.getAbsolutePath();
                    }
                });
            }
        }
        return success;
    }

    /**
     * Reads the app's private data directory from its own PackageInfo; flag 0 requests no extra
     * package details. NameNotFoundException is not expected for the app's own package and is
     * rethrown unchecked.
     */
    public static File getAppDataDirectory(final Context context) {
        final PackageManager manager = context.getPackageManager();
        final String packageName = context.getPackageName();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        return new File(info.applicationInfo.dataDir);
    }

    /**
     * Returns File pointing to the application specific external pictures directory,
     * creating it if it does not exist yet.
     *
     * @param subdir
     *            subdirectory or null
     * @throws ExternalStorageNotAvailableException
     *            if the external files directory is not available
     */
    public static File getExternalPictureDirectory(final Context context, final String subdir) throws ExternalStorageNotAvailableException {
        // getExternalFilesDir returns null when shared storage is not available, which becomes the
        // checked exception below.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            throw new ExternalStorageNotAvailableException();
        }
        if (subdir != null) {
            // An optional subdirectory is nested under the pictures directory; with null, the
            // pictures directory itself is returned.
            dir = new File(dir.getPath(), subdir);
        }
        if (!dir.exists() || !dir.isDirectory()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isExternalStorageMounted() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY instead, so this returns false for it.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
