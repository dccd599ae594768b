/*
 * Wraps one shared Android SQLite database behind a lazily created singleton that opens or creates
 * it on first use. init must store a Context before the first getInstance call, because the
 * constructor resolves the database file path from that Context and opens the file at once. Table,
 * insert and update calls take their table name, columns and values from a SQLiteBaseData object.
 * The raw SQL, query and transaction helpers run directly on the same static handle. Most methods
 * catch exceptions, log them and return false, 0 or null instead of throwing.
 */
package com.brivebex.vzt.library.database;

import com.qualatra.common.database.SQLiteBaseData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.LogUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MbbDbManager {

    private static String DATABASE_PATH = "database";

    /**
     * File name passed to Context.getDatabasePath, which places it in the app's database
     * directory.
     */
    private static String DATABASE_NAME = "ModAppDatabase.db";

    public static final String TAG = "MbbDbManager";

    /**
     * The single open handle, set when the singleton is built; every method returns a neutral
     * value or does nothing while it is null.
     */
    private static SQLiteDatabase dbManager = null;

    private static MbbDbManager mbbDbManager;

    private static Context context;

    public static void init(final Context context) {
        MbbDbManager.context = context;
    }

    private MbbDbManager() {
        dbManager = getSQLiteDatabase();
    }

    /**
     * The first call builds the instance and so opens the database; later calls reuse it.
     */
    public static MbbDbManager getInstance() {
        if (mbbDbManager == null) {
            mbbDbManager = new MbbDbManager();
        }
        return mbbDbManager;
    }

    public SQLiteDatabase getDatabase() {
        return dbManager;
    }

    /**
     * Returns an empty string when init has not stored a Context.
     */
    public String getDataBasePath() {
        String mPath = "";
        if (context != null) {
            mPath = context.getDatabasePath(DATABASE_NAME).getPath();
        }
        return mPath;
    }

    private SQLiteDatabase getSQLiteDatabase() {
        String dbPath = getDataBasePath();
        // getParent returns null for a path with no separator, so the path itself is then passed
        // on.
        String dbDir = new File(dbPath).getParent();
        createDir(dbDir != null ? dbDir : dbPath);
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }

    // Creates every directory along the given path, one segment at a time.
    private void createDir(String path) {
        String sPath = path;
        // For "/data/x/db" the leading slash is removed, mkdir is tried on "data" and "data/x" in
        // turn, and then on "data/x/db"; mkdir results are not checked.
        if (sPath.startsWith("/")) {
            sPath = sPath.substring(1);
        }
        int wIndex = -1;
        wIndex = sPath.indexOf('/');
        while (wIndex != -1) {
            String sMid = sPath.substring(0, wIndex);
            File oDir = new File(sMid);
            if (!oDir.exists()) {
                oDir.mkdir();
            }
            wIndex = sPath.indexOf('/', wIndex + 1);
        }
        File oDir = new File(sPath);
        if (!oDir.exists()) {
            oDir.mkdir();
        }
    }

    /**
     * Returns the prefix followed directly by the random UUID's string form, with no separator.
     */
    public static String getUUID(String pre) {
        return pre + UUID.randomUUID();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns true only when the table was missing and its CREATE statement ran; an existing table
     * gives false.
     */
    public boolean createTable(SQLiteBaseData sqLiteBaseData) {
        boolean isCreate = false;
        try {
            if (dbManager != null && sqLiteBaseData != null) {
                boolean isExist = isExistTable(sqLiteBaseData.getTableName());
                CommonUtils.println("tableNAME : " + sqLiteBaseData.getTableName() + " isExist: " + isExist);
                if (!isExist) {
                    Map<String, String> map = sqLiteBaseData.getCreateTableData();
                    LogUtils.eInfo("===", "===" + map.toString());
                    StringBuilder sql = new StringBuilder();
                    // With table "t", key "id" of type "TEXT" and map {name=TEXT}, this builds "
                    // create table if not exists  t ( id TEXT PRIMARY KEY  , name TEXT ) ".
                    sql.append(" create table if not exists  ");
                    sql.append(sqLiteBaseData.getTableName());
                    sql.append(" ( ");
                    sql.append(sqLiteBaseData.getPrimaryKeyName());
                    sql.append(" ");
                    sql.append(sqLiteBaseData.getPrimaryKeyType());
                    sql.append(" PRIMARY KEY  ");
                    // Columns follow the map's own iteration order, and names and types are
                    // appended as given.
                    Set<String> key = map.keySet();
                    Iterator<String> iterator = key.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        String type = map.get(name);
                        sql.append(", " + name + " " + type);
                    }
                    sql.append(" ) ");
                    LogUtils.eInfo("=====", "==sql=====" + sql);
                    isCreate = excuteSql(sql.toString());
                }
            }
        } catch (Exception ex) {
            isCreate = false;
            LogUtils.eInfo("====", "=ex===" + ex.toString());
        }
        return isCreate;
    }

    /**
     * Returns true once insert has been called without throwing; an empty or null ContentValues or
     * table name gives false with no insert.
     */
    public boolean insertData(SQLiteBaseData sqLiteBaseData) {
        boolean isInsert = false;
        if (sqLiteBaseData != null) {
            try {
                String tableName = sqLiteBaseData.getTableName();
                ContentValues contentValues = sqLiteBaseData.getInsertData();
                if (dbManager != null && !CommonUtils.isEmpty(tableName) && contentValues != null && contentValues.size() > 0) {
                    dbManager.insert(tableName, null, contentValues);
                    isInsert = true;
                }
            } catch (Exception ex) {
                isInsert = false;
                LogUtils.eInfo(TAG, "===插入数据库异常:==" + ex);
            }
        }

        return isInsert;
    }

    /**
     * Returns false for a null handle, an empty statement or any exception from execSQL.
     */
    public boolean excuteSql(String sql) {
        boolean isExcute = false;
        if (dbManager != null && !CommonUtils.isEmpty(sql)) {
            try {
                dbManager.execSQL(sql);
                isExcute = true;
            } catch (Exception ex) {
                LogUtils.eInfo("====", "===执行SQL语句出错==" + ex.toString());
                isExcute = false;
            }
        }
        return isExcute;
    }

    /**
     * Binds the param array to the statement's ? placeholders in order.
     */
    public boolean excuteSql(String sql, String[] param) {
        boolean isExcute = false;
        if (dbManager != null && !CommonUtils.isEmpty(sql)) {
            try {
                dbManager.execSQL(sql, param);
                isExcute = true;
            } catch (Exception ex) {
                LogUtils.eInfo("====", "===执行SQL语句出错==" + ex.toString());
                isExcute = false;
            }
        }
        return isExcute;
    }

    /**
     * The cursor is closed in finally right after readData returns, so the data object must
     * consume it during that call and not keep it.
     */
    public void readData(SQLiteBaseData sqLiteBaseData, String sql) {
        Cursor cursor = null;
        try {
            if (dbManager != null && !CommonUtils.isEmpty(sql)) {
                cursor = dbManager.rawQuery(sql, null);
                sqLiteBaseData.readData(cursor);
            }
        } catch (Exception ex) {
            LogUtils.eInfo("====", "==SQL读取信息失败===" + ex.toString());
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Updates only the row whose primary key equals getPrimaryKeyValue, bound as a ? argument;
     * true means update ran without throwing.
     */
    public boolean updateData(SQLiteBaseData sqLiteBaseData) {
        boolean isUpdate = false;
        if (sqLiteBaseData != null) {
            try {
                String tableName = sqLiteBaseData.getTableName();
                ContentValues contentValues = sqLiteBaseData.getUpdateData();
                String weherStr = sqLiteBaseData.getPrimaryKeyName() + " = ? ";
                String[] whereArgs = new String[] {sqLiteBaseData.getPrimaryKeyValue()};
                if (dbManager != null && !CommonUtils.isEmpty(tableName) && contentValues != null && contentValues.size() > 0) {
                    dbManager.update(tableName, contentValues, weherStr, whereArgs);
                    isUpdate = true;
                }
            } catch (Exception ex) {
                isUpdate = false;
                LogUtils.eInfo("====", "===更新数据库信息异常==" + ex.toString());
            }
        }
        return isUpdate;
    }

    /**
     * Runs the given query and returns the number of rows in its result, or 0 on a null handle or
     * any error.
     */
    public int getTableCount(String sql) {
        int count = 0;
        Cursor cursor = null;
        try {
            if (dbManager != null) {
                cursor = dbManager.rawQuery(sql, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            }
        } catch (Exception ex) {
            count = 0;
            LogUtils.eInfo("====", "===获取数据库中表的数量失败==" + ex.toString());
        } finally {
            closeCursor(cursor);
        }
        return count;
    }

    public boolean isExistTable(String tableName) {
        boolean result = false;
        if (dbManager == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // count(*) always yields exactly one row, so the table exists when that count is above
            // zero; only type 'table' entries match.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            // The name is trimmed before binding, so surrounding spaces in the argument do not
            // affect the match.
            cursor = dbManager.rawQuery(sql, new String[] {tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
            LogUtils.eInfo(TAG, e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * A null cursor is ignored.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.deactivate();
            cursor.close();
        }
    }

    /**
     * The caller owns the returned cursor and must close it, for example with closeCursor; null
     * comes back on an empty query, a null handle or an error.
     */
    public Cursor getDataCursor(String sql) {
        Cursor cursor = null;
        try {
            if (dbManager != null && !CommonUtils.isEmpty(sql)) {
                cursor = dbManager.rawQuery(sql, null);
            }
        } catch (Exception ex) {

        }
        return cursor;
    }

    /**
     * Use with setTransactionSuccessful and then endTransaction; each is a no-op while the handle
     * is null.
     */
    public void beginTransaction() {
        if (dbManager != null) {
            dbManager.beginTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (dbManager != null) {
            dbManager.setTransactionSuccessful();
        }
    }

    /**
     * Under SQLiteDatabase rules, changes commit here only if setTransactionSuccessful was called
     * first, and otherwise roll back.
     */
    public void endTransaction() {
        if (dbManager != null) {
            dbManager.endTransaction();
        }
    }

}
