/*
 * Copies a bundled asset into the app's database directory under a target name, but only when no
 * file exists there yet. It then opens the copy read-only once and closes it. IOExceptions are
 * logged, not thrown. Both streams are registered with a Guava Closer, which closes them in the
 * finally block whatever the outcome.
 */
package de.tellero.carnet.oldapp.state.persistence.legacyimport;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closer;

import de.tellero.carnet.oldapp.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class CopyTestDbFromAssets {

    @Deprecated
    public static void copyLegacyDatabaseForTesting(Context context, String assetsDbName, String targetDbName) {

        File dbFile = context.getDatabasePath(targetDbName);
        // An existing database file is never overwritten; the method logs and returns instead.
        if (dbFile.exists()) {
            L.w("Copy DB from assets failed: DB with filename '" + targetDbName + "' already exists");
            return;
        }
        Closer closer = Closer.create();

        try {
            // Registering each stream as it opens means the input is still closed if opening the
            // output fails afterwards.
            InputStream in = closer.register(openInputStream(context, assetsDbName));
            OutputStream out = closer.register(openOutputStream(dbFile));

            ByteStreams.copy(in, out);

            // An invalid copy makes this open throw a SQLiteException, which is not an
            // IOException, so it propagates to the caller after the streams are closed.
            SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY).close(); // this is used for testing...

        } catch (IOException e) {
            L.w(e, "Copy DB from assets failed: " + e.getMessage());
        } finally {
            close(closer);
        }
    }

    /**
     * Errors while closing are logged the same way as copy errors and are never rethrown.
     */
    static void close(Closer closer) {
        try {
            closer.close();
        } catch (IOException e) {
            L.w(e, "Copy DB from assets failed: " + e.getMessage());
        }
    }

    private static FileOutputStream openOutputStream(File targetDb) throws IOException {
        targetDb.createNewFile();
        return new FileOutputStream(targetDb);
    }

    private static InputStream openInputStream(Context context, String assetsDbName)
            throws IOException {
        AssetManager assets = context.getAssets();
        return assets.open(assetsDbName);
    }
}
