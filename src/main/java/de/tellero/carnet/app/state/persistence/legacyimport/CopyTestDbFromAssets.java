/*
 * Copies a database file bundled in the app's assets into the database directory under a given
 * name, then opens it read-only once to check that SQLite can read it. An existing target file is
 * left untouched. IO failures are passed to L.w rather than thrown. Both streams are registered
 * with a Closer so that the finally block closes them on every path.
 */
package de.tellero.carnet.app.state.persistence.legacyimport;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closer;

import de.tellero.carnet.app.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class CopyTestDbFromAssets {

    /**
     * Intended for testing!
     */
    @Deprecated
    public static void copyLegacyDatabaseForTesting(Context context, String assetsDbPath,
                                                    String dbFilename) {
        File targetDb = context.getDatabasePath(dbFilename);

        // The copy runs only when no file of that name exists, so an existing database is never
        // overwritten.
        if (targetDb.exists()) {
            L.w("Copy DB from assets failed: DB with filename '" + dbFilename + "' already exists");
            return;
        }

        Closer closer = Closer.create();

        try {
            InputStream in = closer.register(openInputStream(context, assetsDbPath));
            OutputStream out = closer.register(openOutputStream(targetDb));

            ByteStreams.copy(in, out);

            // test
            SQLiteDatabase.openDatabase(targetDb.getPath(),
                    null,
                    SQLiteDatabase.OPEN_READONLY).close();

        } catch (IOException e) {
            L.w(e, "Copy DB from assets failed: " + e.getMessage(), new Object[0]);
        } finally {
            close(closer);
        }
    }

    /**
     * Closing can itself throw IOException; this hands it to L.w so the finally block never
     * throws.
     */
    static void close(Closer closer) {
        try {
            closer.close();
        } catch (IOException e) {
            L.w(e, "Copy DB from assets failed: " + e.getMessage(), new Object[0]);
        }
    }

    private static FileOutputStream openOutputStream(File targetDb) throws IOException {
        targetDb.createNewFile();
        return new FileOutputStream(targetDb);
    }

    private static InputStream openInputStream(Context context, String assetsPath) throws IOException {
        AssetManager assets = context.getAssets();
        return assets.open(assetsPath);
    }
}
