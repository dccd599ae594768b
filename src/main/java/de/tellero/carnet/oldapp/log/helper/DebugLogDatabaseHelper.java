/*
 * Opens the SQLite file debuglog.db through OrmLite and owns its two tables, one for LogObject and
 * one for LogEntry. onCreate creates both tables, and onUpgrade drops both and recreates them, so
 * every stored log row is lost on a version change. The DAO getters fetch each DAO on first call
 * and cache it. close clears that cache, so the next getter call fetches a DAO again. clearTables
 * deletes all rows but keeps both schemas.
 */
package de.tellero.carnet.oldapp.log.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.tellero.carnet.oldapp.legacy.log.LoggingManager;
import de.tellero.carnet.oldapp.log.model.LogEntry;
import de.tellero.carnet.oldapp.log.model.LogObject;

import java.sql.SQLException;

public class DebugLogDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "debuglog.db";

    /**
     * Raising this number makes onUpgrade run on the next open, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = DebugLogDatabaseHelper.class.getSimpleName();

    private Dao<LogObject, Integer> logDao = null;

    private Dao<LogEntry, Integer> logEntityDao = null;

    public DebugLogDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        try {
            LoggingManager.d(TAG, "onCreate()");
            TableUtils.createTable(connectionSource, LogObject.class);
            TableUtils.createTable(connectionSource, LogEntry.class);
        } catch (SQLException e) {
         LoggingManager.e(TAG, e);
            // onCreate cannot declare the checked SQLException, so the failure is rethrown
            // unchecked to the code that opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource,
                          final int oldVersion, final int newVersion) {
        try {
            LoggingManager.d(TAG, "onUpgrade()");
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
        // The cached DAOs are cleared after the connection closes, so a later getter asks getDao
        // again instead of returning a cached instance.
        super.close();
        logDao = null;
        logEntityDao = null;
    }

    private void dropTables() throws SQLException {
        // The true flag tells OrmLite to ignore errors, so dropping a table that does not exist
        // yet does not stop the upgrade.
        TableUtils.dropTable(connectionSource, LogObject.class, true);
        TableUtils.dropTable(connectionSource, LogEntry.class, true);
    }

    public void clearTables() throws SQLException {
        TableUtils.clearTable(connectionSource, LogObject.class);
        TableUtils.clearTable(connectionSource, LogEntry.class);
    }
}
