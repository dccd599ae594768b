/*
 * Reads accounts from a legacy SQLite file in the app's database directory. The public method
 * opens the file read-only and delegates to the private overload. That overload queries the table
 * chosen by Version, checks that the needed columns exist and hold text, and keeps rows whose
 * stage type is "MBB" and whose login is not the excluded demo login. It then maps each stage
 * label to a backend URL. Failures to open or read the file come back as an ImportResult rather
 * than as a thrown SQLiteException.
 */
package de.tellero.carnet.app.state.persistence.legacyimport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import de.tellero.carnet.app.utils.Preconditions;

import java.util.HashSet;
import java.util.Set;

public class AccountImporter {
    private static final String DB_NAME = "Application.db";
    private static final String MBB4_PRE = "https://pre-msg.carmaker.example/fs-car";
    private static final String MBB_PROD = "https://msg.carmaker.example/fs-car";
    private static final String MBB_APPROVAL = "https://pre-msg.carmaker.example/fs-car-demo";
    private static final String MBB_CHN = "https://int-msg.carmaker-cn.example/fs-car-ng";
    private static final String MBB_TUI5 = "https://test-msg.carmaker.example/fs-car-ng";
    private static final String MBB_TUI_DEMO = "https://test-msg.carmaker.example/fs-car-demo";

    /**
     * Each constant names the user table and login column of one legacy schema; all three read the
     * stage from the same "stage_label" and "stage_type" columns.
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

    /**
     * Only static methods are offered, so no instances are created.
     */
    private AccountImporter() {
    }

    public static ImportResult readLoginsAndStages(Version version, Context context) {
        Preconditions.checkArgumentNotNull(version, "Argument >version< must not be null!");

        String absolutePath = context.getDatabasePath(DB_NAME).getAbsolutePath();

        SQLiteDatabase db;

        try {
            db = SQLiteDatabase.openDatabase(absolutePath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // Any SQLiteException during opening is reported as a missing database.
            return ImportResult.databaseNotFound();
        }

        try {
            return readLoginsAndStages(db, version);
        } catch (SQLiteException e) {
            return ImportResult.databaseReadError(e);
        } finally {
            // The database is closed whether reading returned a result or threw.
            db.close();
        }
    }

    private static ImportResult readLoginsAndStages(SQLiteDatabase database, Version version) {
        // A missing table throws SQLiteException here, which the public method turns into
        // databaseReadError; missing columns instead show up as -1 below.
        Cursor cursor = database.rawQuery("SELECT * FROM " + version.userTable, new String[0]);

        try {
            int loginIndex = cursor.getColumnIndex(version.loginColumn);
            int stageIndex = cursor.getColumnIndex("stage_label");
            int stageTypeIndex = cursor.getColumnIndex("stage_type");

            if (loginIndex == -1 || stageIndex == -1 || stageTypeIndex == -1) {
                return ImportResult.expectedColumnsNotFound();
            }

            // Only the first row's column types are checked; an empty table skips this check and
            // yields a success with no accounts.
            if (cursor.moveToFirst()
                    && !isColumnTypeString(cursor, loginIndex, stageIndex, stageTypeIndex)) {
                return ImportResult.unexpectedColumnType();
            }
            // moveToFirst already moved the cursor, so it is reset to before the first row;
            // otherwise the loop's moveToNext would skip row 0.
            cursor.moveToPosition(-1);

            Set<Account> accounts = new HashSet<Account>();

            String login, stage, stageType, stageUrl;

            while (cursor.moveToNext()) {
                login = cursor.getString(loginIndex);
                stage = cursor.getString(stageIndex);
                stageType = cursor.getString(stageTypeIndex);

                // A null stage type fails the exact "MBB" comparison, so such rows are skipped
                // just like null logins and the demo login.
                if (login == null || !isNotDemoAccount(login) || !isMbbStage(stageType)) {
                    continue;
                }

                // For example, label "MBB-Prod" gives MBB_PROD, while an unknown or null label
                // gives null and the row is dropped.
                stageUrl = urlOf(stage);

                if (stageUrl != null) { // this account has a stage we supply
                    accounts.add(new Account(login, stageUrl));
                }
            }

            return ImportResult.success(accounts);
        } finally {
            cursor.close();
        }
    }

    /**
     * NULL is accepted alongside STRING because null values are filtered row by row in the loop.
     */
    private static boolean isColumnTypeString(Cursor cursor, int... columnIndices) {
        for (int column : columnIndices) {
            if (cursor.getType(column) != Cursor.FIELD_TYPE_STRING
                    && cursor.getType(column) != Cursor.FIELD_TYPE_NULL) {
                return false;
            }
        }

        return true;
    }

    private static String urlOf(String stage) {
        if (stage == null) {
            return null;
        }

        // Matching is exact and case-sensitive, and both spellings, with a space or a hyphen, map
        // to the same URL.
        switch (stage) {
            case "MBB Prod":
            case "MBB-Prod":
                return MBB_PROD;
            case "MBB TUI Demo":
            case "MBB-TUIDemo":
            case "MBB Skoda Test":
            case "MBB Skoda":
                return MBB_TUI_DEMO;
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
        return !"demo@carmaker.example".equals(login);
    }
}
