/*
 * Maps PersistentUser onto the PersistentUser SQLite table for DBFlow. It supplies the table name
 * and the creation and insert SQL, binds model fields to ContentValues or statement parameters,
 * and reads them back from a cursor. Column order in both insert queries must match the parameter
 * positions used in the bind methods. Only id, email, the stage URLs, the client id, mockStage,
 * encryptedPassword and loginTime are stored. Rows are identified by the auto-increment id, which
 * is written back into the model through updateAutoIncrement.
 */
package de.tellero.carnet.app.state.model;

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
  public final Class<PersistentUser> getModelClass() {
    return PersistentUser.class;
  }

  @Override
  public final String getTableName() {
    return "`PersistentUser`";
  }

  /**
   * Receives the row id SQLite assigned after an insert and narrows it to int.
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
   * Leaves out id so that SQLite assigns it. A null string is put as an explicit SQL NULL, so
   * writing these values overwrites a stored value with NULL instead of keeping it.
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

    // Booleans are written as 1 or 0; loadFromCursor treats only 1 as true.
    values.put(PersistentUser_Table.mockStage.getCursorKey(), model.mockStage ? 1 : 0);
    if (model.encryptedPassword != null) {
      values.put(PersistentUser_Table.encryptedPassword.getCursorKey(), model.encryptedPassword);
    } else {
      values.putNull(PersistentUser_Table.encryptedPassword.getCursorKey());
    }

    values.put(PersistentUser_Table.loginTime.getCursorKey(), model.loginTime);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PersistentUser model) {
    // Same as the insert values but with the existing id included.
    values.put(PersistentUser_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersistentUser model,
      int start) {
    // Positions are 1-based and offset by start. With start 0, email goes to position 1 and
    // loginTime to position 9, matching getInsertStatementQuery. With start 1, they shift to
    // positions 2 through 10, leaving position 1 for id.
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

    statement.bindLong(start + 7, model.mockStage ? 1L : 0L);
    if (model.encryptedPassword != null) {
      statement.bindString(start + 8, model.encryptedPassword);
    } else {
      statement.bindNull(start + 8);
    }

    statement.bindLong(start + 9, model.loginTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersistentUser model) {
    // id takes position 1 and the other nine columns take positions 2 through 10, matching the ten
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine columns without id, in the order bindToInsertStatement uses with start 0.
    return "INSERT INTO `PersistentUser`(`email`,`backendBaseUrl`,`mbbOAuthBaseUrl`,`vwProfileBaseUrl`,`enrollmentBaseUrl`,`mbbClientId`,`mockStage`,`encryptedPassword`,`loginTime`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersistentUser`(`id`,`email`,`backendBaseUrl`,`mbbOAuthBaseUrl`,`vwProfileBaseUrl`,`enrollmentBaseUrl`,`mbbClientId`,`mockStage`,`encryptedPassword`,`loginTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // A second row with the same email and backendBaseUrl fails with ROLLBACK, which aborts the
    // surrounding transaction instead of replacing the row. SQLite treats NULLs as distinct here,
    // so rows with a null email or URL never conflict.
    return "CREATE TABLE IF NOT EXISTS `PersistentUser`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`email` TEXT,`backendBaseUrl` TEXT,`mbbOAuthBaseUrl` TEXT,`vwProfileBaseUrl` TEXT,`enrollmentBaseUrl` TEXT,`mbbClientId` TEXT,`mockStage` INTEGER,`encryptedPassword` TEXT,`loginTime` INTEGER, UNIQUE(`email`,`backendBaseUrl`) ON CONFLICT ROLLBACK);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersistentUser model) {
    // A missing column (index -1) and a SQL NULL both yield defaults: 0 for id and loginTime, null
    // for strings and false for mockStage. Partial projections therefore load without error.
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
      // Only a stored 1 maps to true; 0 or any other integer gives false.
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

    int indexloginTime = cursor.getColumnIndex("loginTime");
    if(indexloginTime != -1 && !cursor.isNull(indexloginTime)) {
      model.loginTime = cursor.getLong(indexloginTime);
    } else {
      model.loginTime = 0;
    }
  }

  @Override
  public final boolean exists(PersistentUser model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as not stored without running a query; otherwise the method counts
    // rows with that id.
    return model.id > 0 && new Select(Method.count()).from(PersistentUser.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersistentUser model) {
    // The key is id alone; the unique email and backendBaseUrl pair plays no part in lookups by
    // this clause.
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
    // Unknown column names throw IllegalArgumentException from the table's getProperty.
    return PersistentUser_Table.getProperty(name);
  }
}
