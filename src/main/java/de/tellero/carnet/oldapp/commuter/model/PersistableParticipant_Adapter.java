/*
 * Maps PersistableParticipant objects to and from the PersistableParticipant table, whose integer
 * id SQLite assigns by auto-increment. For that reason the insert path leaves id out and binds
 * only appointment and name, while the full path prepends id. After an insert, DBFlow writes the
 * new key back through updateAutoIncrement. The appointment field is stored in the
 * appointment_eventId column, which the creation query declares as a foreign key to eventId in
 * PersistableAppointment's table.
 */
package de.tellero.carnet.oldapp.commuter.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class PersistableParticipant_Adapter extends ModelAdapter<PersistableParticipant> {
  public PersistableParticipant_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_PersistableParticipant) {
    super(databaseDefinition_PersistableParticipant);
  }

  @Override
  public final Class<PersistableParticipant> getModelClass() {
    return PersistableParticipant.class;
  }

  @Override
  public final String getTableName() {
    return "`PersistableParticipant`";
  }

  @Override
  public final void updateAutoIncrement(PersistableParticipant model, Number id) {
    // The generated key arrives as a Number; intValue narrows it to the int field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(PersistableParticipant model) {
    // The int is boxed; 0 here means the row has not been inserted yet.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersistableParticipant_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      PersistableParticipant model) {
    // id is left out of insert values so SQLite assigns the next key itself.
    if (model.appointment != null) {
      contentValues.put(PersistableParticipant_Table.appointment_eventId.getCursorKey(), model.appointment);
    } else {
      contentValues.putNull(PersistableParticipant_Table.appointment_eventId.getCursorKey());
    }

    if (model.name != null) {
      contentValues.put(PersistableParticipant_Table.name.getCursorKey(), model.name);
    } else {
      contentValues.putNull(PersistableParticipant_Table.name.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      PersistableParticipant model) {
    // id is added only on this path, so an update carries the existing key alongside the other
    // columns.
    contentValues.put(PersistableParticipant_Table.id.getCursorKey(), model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersistableParticipant model,
      int start) {
    // With start 0, appointment and name fill placeholders 1 and 2 of the two-column insert query.
    if (model.appointment != null) {
      statement.bindString(start + 1, model.appointment);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.name != null) {
      statement.bindString(start + 2, model.name);
    } else {
      statement.bindNull(start + 2);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersistableParticipant model) {
    // id takes placeholder 1, so the other columns are shifted by start 1 to positions 2 and 3,
    // matching the three placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The two-column form lets SQLite generate id.
    return "INSERT INTO `PersistableParticipant`(`appointment_eventId`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersistableParticipant`(`id`,`appointment_eventId`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is resolved through FlowManager when the query is built; the key
    // declares NO ACTION on update and delete, so no change cascades to participants.
    return "CREATE TABLE IF NOT EXISTS `PersistableParticipant`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`appointment_eventId` TEXT,`name` TEXT, FOREIGN KEY(`appointment_eventId`) REFERENCES "
    + FlowManager.getTableName(PersistableAppointment.class)+ "(`eventId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersistableParticipant model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      // A missing or NULL id becomes 0, the same value that marks an unsaved participant.
      model.id = 0;
    }

    int index_appointment_eventId = cursor.getColumnIndex("appointment_eventId");
    if (index_appointment_eventId != -1 && !cursor.isNull(index_appointment_eventId)) {
      model.appointment = cursor.getString(index_appointment_eventId);
    } else {
      model.appointment = null;
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }

  }

  @Override
  public final boolean exists(PersistableParticipant model, DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so a participant with id 0 counts as absent without any
    // query and is inserted rather than updated.
    return model.id > 0 && new Select(Method.count())
    .from(PersistableParticipant.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersistableParticipant model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched by the auto-increment id alone.
    clause.and(PersistableParticipant_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final PersistableParticipant newInstance() {
    return new PersistableParticipant();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PersistableParticipant_Table.getProperty(name);
  }
}
