/*
 * Stores charging log entries in one SQLite table with id, time, type and msg columns, reached
 * through a lazily created singleton. addBean inserts one bean, and getLogs returns one page of
 * ten entries, newest id first, optionally limited to one type. Each public call opens the
 * database and closes it before returning. They are synchronized on the instance, so one call
 * cannot close the database while another is using it. A version change drops and recreates the
 * table.
 */
package com.brivebex.vzt.library.logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LogRepository extends SQLiteOpenHelper {
    private static String TABLE_NAME = "ChargeLog";
    private static String ID = "id";
    private static String TIME = "time";
    private static String TYPE = "type";
    private static String MSG = "msg";
    /**
     * Passed as the orderBy argument, so the LIMIT and OFFSET ride on the ORDER BY clause. For
     * example, page 2 gives "id DESC LIMIT 10 OFFSET 20".
     */
    private static final String QUERY = "%s DESC LIMIT 10 OFFSET %s";
    private static final String DB_NAME = "ChargingLogger.db";
    private static final int DB_VERSION = 1;
    private static final String CREATE_TABLE = "CREATE TABLE %s (%s INTEGER PRIMARY KEY,%s TEXT NOT NULL,%s TEXT NOT NULL,%s TEXT NOT NULL)";
    /**
     * Must agree with the LIMIT 10 written into QUERY.
     */
    private static final int PAGE_SIZE = 10;

    public LogRepository() {
        super(MyApplication.getContext(), DB_NAME, null, DB_VERSION);
    }

    private static class LogRepositoryHolder {
        /**
         * Built the first time getInstance touches the holder class; class initialization makes
         * sure only one instance is created.
         */
        private static LogRepository INSTANCE = new LogRepository();
    }

    public static synchronized LogRepository getInstance() {
        return LogRepositoryHolder.INSTANCE;
    }

    public synchronized List<LogBean> getLogs(String type, int page) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = getCursor(page, type, db);
        ArrayList<LogBean> logs = getLogs(cursor);
        // The cursor has already been read to the end and closed by getLogs(Cursor) before the
        // database is closed.
        db.close();
        return logs;
    }

    // Newest first, one page at a time; a null type selects all entries
    private Cursor getCursor(int page, String type, SQLiteDatabase db) {
        // The offset is page times PAGE_SIZE, so page 0 starts at the newest row.
        String query = String.format(QUERY, ID, page * PAGE_SIZE);
        if (type == null) {
            return db.query(TABLE_NAME, null, null, null, null, null, query);
        } else {
            // The type is bound as a selection argument rather than pasted into the SQL.
            return db.query(TABLE_NAME, null, TYPE + "=?", new String[]{type}, null, null, query);
        }
    }

    private ArrayList<LogBean> getLogs(Cursor cursor) {
        ArrayList<LogBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LogBean logBean = new LogBean();
                // Columns are read by position, which relies on the null projection returning them
                // in CREATE_TABLE order: id, time, type, msg. Creating each bean also advances
                // LogBean's id counter, even though its id is replaced here.
                logBean.setId(cursor.getLong(0));
                logBean.setStartTime(cursor.getString(1));
                logBean.setType(cursor.getString(2));
                logBean.setMsg(cursor.getString(3));
                list.add(logBean);
            }
            cursor.close();
        }
        return list;
    }

    public synchronized void addBean(LogBean bean) {
        if (bean == null) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, bean.getId());
        contentValues.put(TIME, bean.getStartTime());
        contentValues.put(TYPE, bean.getType());
        contentValues.put(MSG, bean.getMsg());
        SQLiteDatabase db = getWritableDatabase();
        // SQLiteDatabase.insert returns -1 instead of throwing on failure, for example on a
        // duplicate id or a null type or msg against the NOT NULL columns, and that result is only
        // logged.
        long d = db.insert(TABLE_NAME, null, contentValues);
        LogUtils.iInfo("addBean", String.valueOf(d));
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String table = String.format(CREATE_TABLE, TABLE_NAME, ID, TIME, TYPE, MSG);
        db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change deletes every stored log before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
