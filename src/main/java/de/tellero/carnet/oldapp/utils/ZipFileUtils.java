/*
 * Compresses a single file into a .zip archive placed beside it, then registers the archive with
 * the Android media scanner. zipFile is meant to run off the calling thread through the
 * @Background subclass. It does nothing unless external storage permission is granted. The outcome
 * is kept in zippedFile, so callers should read getZippedFile on the same instance only after the
 * background run has finished.
 */
package de.tellero.carnet.oldapp.utils;

import android.media.MediaScannerConnection;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.legacy.util.PermissionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

/**
 * Zip file utils to compress files
 */
@EBean
public class ZipFileUtils {

    public static final String FILENAME_SUFFIX_STANDARD = ".zip";
    private static final String MIME_TYPE_LOG = "application/zip";
    /**
     * This is set only after a zip succeeds, and it is written on a background thread. An
     * IOException clears it to null; a missing input file or permission keeps an earlier result,
     * unless that file was deleted by a later call.
     */
    private File zippedFile;

    public File getZippedFile() {
        return zippedFile;
    }

    @Background
    public void zipFile(File inFile, String outFileName) {
        PermissionManager permissionManager = new PermissionManager(ModApp.getInstance().getApplicationContext());
        // Without permission the call returns silently and zippedFile keeps its previous value.
        if (permissionManager.isExternalStorageGranted()) {
            InputStream in = null;
            ZipOutputStream out = null;
            try {
                // The archive goes in the input's directory, e.g. /x/log.txt with "logs" becomes
                // /x/logs.zip.
                String path = inFile.getParent();
                File outFile = new File(path, outFileName + FILENAME_SUFFIX_STANDARD);
                // Any older archive of that name is removed first; the delete result is ignored.
                outFile.delete();
                if (outFile.equals(zippedFile)) {
                    zippedFile = null;
                }
                // A missing input file leaves no archive and no error.
                if (inFile.exists()) {
                    in = new FileInputStream(inFile);
                    out = new ZipOutputStream(new FileOutputStream(outFile));
                    // The archive holds one entry named after the input file, without directory
                    // parts.
                    out.putNextEntry(new ZipEntry(inFile.getName()));

                    byte[] buf = new byte[4096];
                    int len;
                    // The loop stops when read returns -1 at end of stream.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.closeEntry();
                    out.flush();
                    // Closing before the scan ensures the scanner sees the complete archive, and
                    // nulling out keeps finally from closing it twice.
                    out.close();
                    out = null;
                    scanLogFile(outFile);
                    zippedFile = outFile;
                    L.e(inFile.getPath() + " was zipped");
                }
            } catch (IOException e) {
                zippedFile = null;
                L.e("File could not zipped");
            } finally {
                // Closes whichever stream is still open on every path; errors during close are
                // dropped.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    // nothing left...
                }
            }
        }
    }

    private void scanLogFile(File file) {
        // No completion callback is passed, so nothing waits for the scan to end.
        MediaScannerConnection.scanFile(ModApp.getInstance().getApplicationContext(), new String[]{file.toString()}, new
                String[]{MIME_TYPE_LOG}, null);
    }
}
