/*
 * Maps PersistableParticipant to the `PersistableParticipant` table, whose id is an
 * autoincrementing integer. Inserts bind only the appointment and name, let SQLite assign id, and
 * copy the new id back with updateAutoIncrement. The content-values and compiled-statement paths
 * write id first and then reuse the insert binders with an offset of 1. loadFromCursor reads rows
 * back by column name. exists only queries the table when id is positive.
 */
package de.tellero.carnet.app.commuter.model;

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

	/**
	 * Constructs a new {@link ModelAdapter}
	 */
	public PersistableParticipant_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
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
		// intValue narrows the returned Number, so an id above Integer.MAX_VALUE would wrap.
		model.id = id.intValue();
	}

	@Override
	public final Number getAutoIncrementingId(PersistableParticipant model) {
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
	public final void bindToInsertValues(ContentValues values, PersistableParticipant model) {
		if (model.appointment != null) {
			// The model's appointment field is written into the appointment_eventId foreign-key
			// column.
			values.put(PersistableParticipant_Table.appointment_eventId.getCursorKey(), model.appointment);
		} else {
			values.putNull(PersistableParticipant_Table.appointment_eventId.getCursorKey());
		}
		if (model.name != null) {
			values.put(PersistableParticipant_Table.name.getCursorKey(), model.name);
		} else {
			values.putNull(PersistableParticipant_Table.name.getCursorKey());
		}
	}

	@Override
	public final void bindToContentValues(ContentValues values, PersistableParticipant model) {
		// Puts id before the other two columns because this path writes an existing row, while
		// bindToInsertValues leaves id out.
		values.put(PersistableParticipant_Table.id.getCursorKey(), model.id);

		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, PersistableParticipant model, int start) {
		// With start 0, appointment binds at 1 and name at 2, matching getInsertStatementQuery.
		// With start 1 from bindToStatement, they bind at 2 and 3, after id.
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
		// id takes position 1, matching the compiled query, and the remaining fields are shifted
		// by one.
		statement.bindLong(1, model.id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final String getInsertStatementQuery() {
		// id is left out so SQLite assigns it from AUTOINCREMENT.
		return "INSERT INTO `PersistableParticipant`(`appointment_eventId`,`name`) VALUES (?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Three placeholders in the order id, appointment, name, filled by bindToStatement.
		return "INSERT INTO `PersistableParticipant`(`id`,`appointment_eventId`,`name`) VALUES (?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// The referenced table name is resolved at runtime through FlowManager. With NO ACTION on
		// update and delete, participant rows are neither changed nor removed along with their
		// appointment.
		return "CREATE TABLE IF NOT EXISTS `PersistableParticipant`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`appointment_eventId` TEXT,`name` TEXT, FOREIGN KEY(`appointment_eventId`) REFERENCES " + FlowManager.getTableName(PersistableAppointment.class) + "(`eventId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, PersistableParticipant model) {
		int index_id = cursor.getColumnIndex("id");
		if (index_id != -1 && !cursor.isNull(index_id)) {
			// A missing or NULL id reads back as 0, the same value as an unsaved participant.
			model.id = cursor.getInt(index_id);
		} else {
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
		// An id of 0 or below returns false without querying, so an unsaved model is always
		// treated as new.
		return model.id > 0 && new Select(Method.count()).from(PersistableParticipant.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(PersistableParticipant model) {
		ConditionGroup clause = ConditionGroup.clause();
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
