/*
 * Reads login accounts out of the legacy SQLite file in read-only mode. Each Version gives the
 * table and login column of one known schema. The public method opens the file, checks that the
 * expected columns exist and hold text, and then collects an Account for each row whose login is
 * set, is not the demo login, has stage type "MBB" and has a known stage label. Missing files,
 * schema mismatches and SQLite read errors come back as ImportResult values instead of exceptions.
 */
package de.tellero.carnet.oldapp.state.persistence.legacyimport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import de.tellero.carnet.oldapp.utils.Preconditions;

import java.util.HashSet;
import java.util.Set;

public class AccountImporter {

    /**
     * The three schemas share the stage_label and stage_type columns and differ only in the user
     * table name and the login column name.
     */
    public enum Version {
        EU_VERSION_1("stored_users", "login"),
        EU_VERSION_2("stored_users", "email"),
        JP_VERSION("users", "login");

        final String userTable;
        final String loginColumn;

        Version(String userTable, String loginColumn) {

            this.userTable = userTable;
            this.loginColumn = loginColumn;
        }
    }

    private static final String DB_NAME = "Application.db";

    private AccountImporter() {
    }

    /**
     * A SQLiteException while opening is reported as databaseNotFound, and one while reading as
     * databaseReadError. The close in finally is reached only after a successful open, so db is
     * non-null there.
     */
    public static ImportResult readLoginsAndStages(Version version, Context context) {
        Preconditions.checkArgumentNotNull(version, "Argument >version< must not be null!");

        String absolutePath = context.getDatabasePath(DB_NAME).getAbsolutePath();

        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(absolutePath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            return ImportResult.databaseNotFound();
        }

        try {
            return readLoginsAndStages(db, version);
        } catch (SQLiteException e) {
            return ImportResult.databaseReadError(e);

        } finally {
            db.close();
        }
    }

    private static ImportResult readLoginsAndStages(SQLiteDatabase database, Version version) {
        // The table name comes from an enum constant, never from outside input.
        String sql = "SELECT * FROM " + version.userTable;
        Cursor cursor = database.rawQuery(sql, new String[0]);
        try {
            int loginColumnIndex = cursor.getColumnIndex(version.loginColumn);
            int stageColumnIndex = cursor.getColumnIndex("stage_label");
            int stageTypeColumnIndex = cursor.getColumnIndex("stage_type");

            // Any missing column, which getColumnIndex reports as -1, aborts the import. The type
            // check looks only at the first row, and an empty table skips it and goes on to a
            // success with an empty set.
            if (loginColumnIndex == -1 || stageColumnIndex == -1 || stageTypeColumnIndex == -1) {
                return ImportResult.expectedColumnsNotFound();
            } else if (cursor.moveToFirst()
                    && !isColumnTypeString(cursor, loginColumnIndex, stageColumnIndex, stageTypeColumnIndex)) {
                return ImportResult.unexpectedColumnType();
            }
            // moveToFirst above may have moved the cursor onto row 0, so it is put back before the
            // first row; otherwise the loop's first moveToNext would skip that row.
            cursor.moveToPosition(-1);

            Set<Account> importedAccounts = new HashSet<>();
            while (cursor.moveToNext()) {
                String login = cursor.getString(loginColumnIndex);
                String stageLabel = cursor.getString(stageColumnIndex);
                String stageType = cursor.getString(stageTypeColumnIndex);

                // A row is kept only when its login is non-null, it is not the demo login, its
                // stage type is exactly "MBB" and its label maps to a URL. Any other row is
                // dropped without an error.
                if (login != null && isNotDemoAccount(login) && isMbbStage(stageType)) {
                    String stageUrl = urlOf(stageLabel);
                    if (stageUrl != null) {
                        importedAccounts.add(new Account(login, stageUrl));
                    }
                }
            }
            return ImportResult.success(importedAccounts);

        } finally {
            cursor.close();
        }
    }

    /**
     * NULL is accepted alongside text because null logins and labels are filtered out later. For
     * example, an integer login on the first row makes this return false, which yields
     * unexpectedColumnType.
     */
    private static boolean isColumnTypeString(Cursor cursor, int... indices) {
        for (int index : indices) {
            if (cursor.getType(index) != Cursor.FIELD_TYPE_STRING
                    && cursor.getType(index) != Cursor.FIELD_TYPE_NULL) {
                return false;
            }
        }
        return true;
    }

    private static final String MBB_PROD = "https://msg.vendor.example/fs-car";
    private static final String MBB4_PRE = "https://pre-msg.vendor.example/fs-car";
    private static final String MBB_APPROVAL = "https://pre-msg.vendor.example/fs-car-demo";
    private static final String MBB_TUI5 = "https://test-msg.vendor.example/fs-car-ng";
    private static final String MBB_TUI_DEMO = "https://test-msg.vendor.example/fs-car-demo";
    private static final String MBB_CHN = "https://int-msg.vendor-cn.example/fs-car-ng";

    /**
     * Labels are matched exactly and case-sensitively, and several spellings map to the same URL;
     * for example, "MBB Prod" and "MBB-Prod" both give MBB_PROD. A null or unknown label returns
     * null, which makes the caller skip the row.
     */
    private static String urlOf(String stageLabel) {
        if (stageLabel == null) { return null; }

        switch (stageLabel) {

            case "MBB Skoda Test":
            case "MBB Skoda":
            case "MBB-TUIDemo":
            case "MBB TUI Demo":
                return MBB_TUI_DEMO;

            case "MBB Prod":
            case "MBB-Prod":
                return MBB_PROD;

            case "MBB Approval":
            case "MBB-Approval":
                return MBB_APPROVAL;

            case "MBB CHN Stage":
                return MBB_CHN;

            case "MBB4 PRE":
            case "MBB4-PRE":
                return MBB4_PRE;

            case "MBB-TUI5":
                return MBB_TUI5;

            default:
                return null;
        }
    }

    private static boolean isMbbStage(String stageType) {
        return "MBB".equals(stageType);
    }

    private static boolean isNotDemoAccount(String login) {
        return !"demo@vendor.example".equals(login);
    }
}
