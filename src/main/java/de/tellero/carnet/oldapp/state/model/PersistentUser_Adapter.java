/*
 * Maps PersistentUser to the PersistentUser SQLite table for DBFlow. It writes nine columns into
 * ContentValues or prepared statements, reads them back from a Cursor, and builds the key
 * condition used by exists and other primary-key lookups. The column order is shared by the insert
 * queries, the bind methods and PersistentUser_Table, and it must stay in step across all three.
 * Only id, email, the four URLs, the client id, mockStage and encryptedPassword are stored; stage,
 * vehicles, is_old, clientUserId and htdid are not written or read here.
 */
package de.tellero.carnet.oldapp.state.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class PersistentUser_Adapter extends ModelAdapter<PersistentUser> {

    public PersistentUser_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PersistentUser> getModelClass() { return PersistentUser.class; }

    @Override
    public final String getTableName() { return "`PersistentUser`"; }

    /**
     * Called with the row id that SQLite assigned on insert, so the model learns its key. The
     * Number is narrowed to int.
     */
    @Override
    public final void updateAutoIncrement(PersistentUser model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(PersistentUser model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return PersistentUser_Table.getAllColumnProperties();
    }

    /**
     * Leaves out id so that SQLite's AUTOINCREMENT picks it. Each null String is stored as SQL
     * NULL rather than skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, PersistentUser model) {
        if (model.email != null) {
            values.put(PersistentUser_Table.email.getCursorKey(), model.email);
        } else {
            values.putNull(PersistentUser_Table.email.getCursorKey());
        }
        if (model.backendBaseUrl != null) {
            values.put(PersistentUser_Table.backendBaseUrl.getCursorKey(), model.backendBaseUrl);
        } else {
            values.putNull(PersistentUser_Table.backendBaseUrl.getCursorKey());
        }
        if (model.mbbOAuthBaseUrl != null) {
            values.put(PersistentUser_Table.mbbOAuthBaseUrl.getCursorKey(), model.mbbOAuthBaseUrl);
        } else {
            values.putNull(PersistentUser_Table.mbbOAuthBaseUrl.getCursorKey());
        }
        if (model.vwProfileBaseUrl != null) {
            values.put(PersistentUser_Table.vwProfileBaseUrl.getCursorKey(), model.vwProfileBaseUrl);
        } else {
            values.putNull(PersistentUser_Table.vwProfileBaseUrl.getCursorKey());
        }
        if (model.enrollmentBaseUrl != null) {
            values.put(PersistentUser_Table.enrollmentBaseUrl.getCursorKey(), model.enrollmentBaseUrl);
        } else {
            values.putNull(PersistentUser_Table.enrollmentBaseUrl.getCursorKey());
        }
        if (model.mbbClientId != null) {
            values.put(PersistentUser_Table.mbbClientId.getCursorKey(), model.mbbClientId);
        } else {
            values.putNull(PersistentUser_Table.mbbClientId.getCursorKey());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        values.put(PersistentUser_Table.mockStage.getCursorKey(), model.mockStage ? 1 : 0);
        if (model.encryptedPassword != null) {
            values.put(PersistentUser_Table.encryptedPassword.getCursorKey(), model.encryptedPassword);
        } else {
            values.putNull(PersistentUser_Table.encryptedPassword.getCursorKey());
        }
    }

    /**
     * Binds the same values plus id, for writes that keep an existing key.
     */
    @Override
    public final void bindToContentValues(ContentValues values, PersistentUser model) {
        values.put(PersistentUser_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Binds the eight non-key columns at positions start+1 to start+8, in the order of
     * getInsertStatementQuery. With start 0, email goes to placeholder 1 and encryptedPassword to
     * placeholder 8.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PersistentUser model, int start) {
        if (model.email != null) {
            statement.bindString(start + 1, model.email);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.backendBaseUrl != null) {
            statement.bindString(start + 2, model.backendBaseUrl);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.mbbOAuthBaseUrl != null) {
            statement.bindString(start + 3, model.mbbOAuthBaseUrl);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.vwProfileBaseUrl != null) {
            statement.bindString(start + 4, model.vwProfileBaseUrl);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.enrollmentBaseUrl != null) {
            statement.bindString(start + 5, model.enrollmentBaseUrl);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.mbbClientId != null) {
            statement.bindString(start + 6, model.mbbClientId);
        } else {
            statement.bindNull(start + 6);
        }
        statement.bindLong(start + 7, model.mockStage ? 1 : 0);
        if (model.encryptedPassword != null) {
            statement.bindString(start + 8, model.encryptedPassword);
        } else {
            statement.bindNull(start + 8);
        }
    }

    /**
     * Puts id at placeholder 1 and shifts the rest by one, so email lands on 2 and
     * encryptedPassword on 9. This matches the nine placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, PersistentUser model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() { return "INSERT INTO `PersistentUser`(`email`,`backendBaseUrl`,`mbbOAuthBaseUrl`,`vwProfileBaseUrl`,`enrollmentBaseUrl`,`mbbClientId`,`mockStage`,`encryptedPassword`) VALUES (?,?,?,?,?,?,?,?)"; }

    @Override
    public final String getCompiledStatementQuery() { return "INSERT INTO `PersistentUser`(`id`,`email`,`backendBaseUrl`,`mbbOAuthBaseUrl`,`vwProfileBaseUrl`,`enrollmentBaseUrl`,`mbbClientId`,`mockStage`,`encryptedPassword`) VALUES (?,?,?,?,?,?,?,?,?)"; }

    /**
     * Because of the UNIQUE pair, a second row with the same email and backendBaseUrl is refused.
     * ON CONFLICT ROLLBACK then undoes the whole running transaction, not just the statement.
     */
    @Override
    public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `PersistentUser`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`email` TEXT,`backendBaseUrl` TEXT,`mbbOAuthBaseUrl` TEXT,`vwProfileBaseUrl` TEXT,`enrollmentBaseUrl` TEXT,`mbbClientId` TEXT,`mockStage` INTEGER,`encryptedPassword` TEXT, UNIQUE(`email`,`backendBaseUrl`) ON CONFLICT ROLLBACK);"; }

    /**
     * Each column is looked up by name. A column that is missing from the cursor or holds NULL
     * gives the field's default: 0, null or false.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, PersistentUser model) {
        int indexid = cursor.getColumnIndex("id");
        if(indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getInt(indexid);
        } else {
            model.id = 0;
        }
        int indexemail = cursor.getColumnIndex("email");
        if(indexemail != -1 && !cursor.isNull(indexemail)) {
            model.email = cursor.getString(indexemail);
        } else {
            model.email = null;
        }
        int indexbackendBaseUrl = cursor.getColumnIndex("backendBaseUrl");
        if(indexbackendBaseUrl != -1 && !cursor.isNull(indexbackendBaseUrl)) {
            model.backendBaseUrl = cursor.getString(indexbackendBaseUrl);
        } else {
            model.backendBaseUrl = null;
        }
        int indexmbbOAuthBaseUrl = cursor.getColumnIndex("mbbOAuthBaseUrl");
        if(indexmbbOAuthBaseUrl != -1 && !cursor.isNull(indexmbbOAuthBaseUrl)) {
            model.mbbOAuthBaseUrl = cursor.getString(indexmbbOAuthBaseUrl);
        } else {
            model.mbbOAuthBaseUrl = null;
        }
        int indexvwProfileBaseUrl = cursor.getColumnIndex("vwProfileBaseUrl");
        if(indexvwProfileBaseUrl != -1 && !cursor.isNull(indexvwProfileBaseUrl)) {
            model.vwProfileBaseUrl = cursor.getString(indexvwProfileBaseUrl);
        } else {
            model.vwProfileBaseUrl = null;
        }
        int indexenrollmentBaseUrl = cursor.getColumnIndex("enrollmentBaseUrl");
        if(indexenrollmentBaseUrl != -1 && !cursor.isNull(indexenrollmentBaseUrl)) {
            model.enrollmentBaseUrl = cursor.getString(indexenrollmentBaseUrl);
        } else {
            model.enrollmentBaseUrl = null;
        }
        int indexmbbClientId = cursor.getColumnIndex("mbbClientId");
        if(indexmbbClientId != -1 && !cursor.isNull(indexmbbClientId)) {
            model.mbbClientId = cursor.getString(indexmbbClientId);
        } else {
            model.mbbClientId = null;
        }
        int indexmockStage = cursor.getColumnIndex("mockStage");
        if(indexmockStage != -1 && !cursor.isNull(indexmockStage)) {
            // Only the value 1 reads as true; any other number, such as 2, becomes false.
            model.mockStage = cursor.getInt(indexmockStage) == 1;
        } else {
            model.mockStage = false;
        }
        int indexencryptedPassword = cursor.getColumnIndex("encryptedPassword");
        if(indexencryptedPassword != -1 && !cursor.isNull(indexencryptedPassword)) {
            model.encryptedPassword = cursor.getString(indexencryptedPassword);
        } else {
            model.encryptedPassword = null;
        }
    }

    /**
     * An id of 0 or below means the model was never inserted, so the count query is skipped and
     * false is returned. Otherwise a row with that id must be present.
     */
    @Override
    public final boolean exists(PersistentUser model, DatabaseWrapper wrapper) {
        return model.id > 0 && new Select(Method.count())
        .from(PersistentUser.class).where(getPrimaryConditionClause(model))
        .count(wrapper) > 0L;
    }

    /**
     * Matches on id alone, the table's only key.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(PersistentUser model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(PersistentUser_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final PersistentUser newInstance() {
        return new PersistentUser();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return PersistentUser_Table.getProperty(name);
    }
}
