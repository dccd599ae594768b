/*
 * Compresses one file into a single-entry zip archive placed beside it and remembers the result
 * for getZippedFile. zipFile checks storage permission and then deletes any old archive of the
 * same name. If the source exists, it streams the source in 4096-byte chunks into an entry named
 * after the source, closes the archive and hands it to the media scanner. Only then does it store
 * the archive.
 */
package de.tellero.carnet.app.utils;

import android.media.MediaScannerConnection;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.legacy.util.PermissionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileUtils {

    private static final String MIME_TYPE_LOG = "application/zip";
    public static final String FILENAME_SUFFIX_STANDARD = ".zip";

    private File zippedFile;

    public File getZippedFile (){
        return zippedFile;
    }

    /**
     * Returns silently without storage permission or a missing source; then getZippedFile() keeps
     * its earlier value, unless that file was deleted by this call.
     */
    public void zipFile(File source, String zipFileName) {

        PermissionManager permissionManager = new PermissionManager(ModApp.getInstance().getApplicationContext());
        if (!permissionManager.isExternalStorageGranted()){
            return;
        }

        InputStream is = null;
        ZipOutputStream zos = null;

        final int BUFFER = 4096;
        try {

            String sourceDirectory = source.getParent();

            // The archive name is the given name plus ".zip", in the source's parent directory.
            File zippedFile = new File(sourceDirectory, zipFileName + FILENAME_SUFFIX_STANDARD);
            // Removes any earlier archive first so the new one is not mixed with stale data. The
            // field is cleared if it pointed at that deleted file.
            zippedFile.delete();
            if (zippedFile.equals(this.zippedFile)) {
                this.zippedFile = null;
            }

            if (source.exists()) {

                is = new FileInputStream(source);

                zos = new ZipOutputStream(new FileOutputStream(zippedFile));
                String path = source.getName();

                zos.putNextEntry(new ZipEntry(path));
                byte[] bytearray = new byte[BUFFER];
                int bytesread;
                int size = 0;

                while ((bytesread = is.read(bytearray)) > 0) {
                    zos.write(bytearray, 0, bytesread);
                    size += bytesread;
                }

                zos.closeEntry();
                zos.flush();
                zos.close();
                // Set to null after closing so the finally block does not close it a second time.
                zos = null;

                // Registers the archive with the media scanner under the zip MIME type so other
                // apps can see it.
                scanLogFile(zippedFile);
                this.zippedFile = zippedFile;

                L.e(source.getPath() + " was zipped");
            }

        } catch (IOException ioe) {
            // On any read or write failure, no archive is reported, even though a partial file may
            // remain on disk.
            this.zippedFile = null;
            L.e("File could not zipped");
        }
        finally {
            // Closes whatever streams are still open on every path, ignoring close errors.
            try {
                if (is != null) {
                    is.close();
                }
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException exception) {
                // ignore
            }
        }

    }

    private void scanLogFile (File zippedLogFile) {
        MediaScannerConnection.scanFile(ModApp.getInstance().getApplicationContext(), new String[]{zippedLogFile.toString()},
                new String[]{MIME_TYPE_LOG}, null);
    }
}
