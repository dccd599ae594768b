/*
 * Opens the debuglog.db SQLite file through OrmLite and owns its two tables, one for LogObject and
 * one for LogEntry. Both tables are created on first open; a version change drops them and builds
 * them again, so stored log data does not survive an upgrade. DAOs are created on first request
 * and cached until close clears them, and clearTables empties the rows but keeps the schema.
 */
package de.tellero.carnet.app.log.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.tellero.carnet.app.legacy.log.LoggingManager;
import de.tellero.carnet.app.log.model.LogEntry;
import de.tellero.carnet.app.log.model.LogObject;

import java.sql.SQLException;

public class DebugLogDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = DebugLogDatabaseHelper.class.getSimpleName();
    public static final String DATABASE_NAME = "debuglog.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 1;

    /**
     * Cached DAO, null until the first getLogDao call and again after close.
     */
    private Dao<LogObject, Integer> logDao = null;
    private Dao<LogEntry, Integer> logEntityDao = null;

    public DebugLogDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            LoggingManager.d(TAG, "onCreate()");
            TableUtils.createTable(connectionSource, LogObject.class);
            TableUtils.createTable(connectionSource, LogEntry.class);
        } catch (SQLException e) {
            LoggingManager.e(TAG, e);
            // onCreate cannot declare SQLException, so a failure is rethrown unchecked and aborts
            // opening the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            LoggingManager.d(TAG, "onUpgrade()");
            // Drop before create, because creating a table that already exists would fail.
            dropTables();
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            LoggingManager.e(TAG, e);
            throw new RuntimeException(e);
        }
    }

    public Dao<LogObject, Integer> getLogDao() throws SQLException {
        if (logDao == null) {
            logDao = getDao(LogObject.class);
        }
        return logDao;
    }

    public Dao<LogEntry, Integer> getLogEntityDao() throws SQLException {
        if (logEntityDao == null) {
            logEntityDao = getDao(LogEntry.class);
        }
        return logEntityDao;
    }

    @Override
    public void close() {
        super.close();
        // Cleared so that a later getter call asks getDao again instead of returning the DAO from
        // before close.
        logDao = null;
        logEntityDao = null;
    }

    private void dropTables() throws SQLException {
        // The true flag ignores errors, so a missing table does not stop the drop of the other
        // one.
        TableUtils.dropTable(connectionSource, LogObject.class, true);
        TableUtils.dropTable(connectionSource, LogEntry.class, true);
    }

    public void clearTables() throws SQLException {
        TableUtils.clearTable(connectionSource, LogObject.class);
        TableUtils.clearTable(connectionSource, LogEntry.class);
    }

}
