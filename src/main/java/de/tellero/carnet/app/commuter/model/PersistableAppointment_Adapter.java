/*
 * Maps PersistableAppointment objects to and from rows of the `PersistableAppointment` SQLite
 * table for DBFlow. There are two write paths that both follow one eleven-column order:
 * ContentValues keyed by column name, and positional binding into the prepared INSERT. Dates pass
 * through the database's Date converter and latLng passes through LatLngTypeConverter. The linked
 * PersistableDestinationAddress is saved before its id is written, and it is re-queried by id when
 * a row is read. Save, insert, update and delete first apply the same operation to each
 * participant and then to the appointment itself.
 */
package de.tellero.carnet.app.commuter.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import de.tellero.carnet.app.utils.database.converters.LatLngTypeConverter;

import java.util.Date;

public final class PersistableAppointment_Adapter extends ModelAdapter<PersistableAppointment> {
    /**
     * Turns latLng into the TEXT stored in the `latLng` column and back again; bind and load must
     * use the same converter so the round trip holds.
     */
    private final LatLngTypeConverter latLngConverter = new LatLngTypeConverter();
    private final DateConverter       dateConverter;

    public PersistableAppointment_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Takes the Date converter registered on the database holder, so startDate and endDate
        // become the INTEGER values in the schema. The cast requires that the converter registered
        // for Date.class is a DateConverter, otherwise construction throws ClassCastException.
        dateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<PersistableAppointment> getModelClass() {
        return PersistableAppointment.class;
    }

    @Override
    public final String getTableName() {
        return "`PersistableAppointment`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return PersistableAppointment_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PersistableAppointment model) {
        // Each nullable field is written either as a value or as an explicit SQL NULL, so a reused
        // ContentValues never keeps a stale value for that key.
        if (model.eventId != null) {
            values.put(PersistableAppointment_Table.eventId.getCursorKey(), model.eventId);
        } else {
            values.putNull(PersistableAppointment_Table.eventId.getCursorKey());
        }
        if (model.name != null) {
            values.put(PersistableAppointment_Table.name.getCursorKey(), model.name);
        } else {
            values.putNull(PersistableAppointment_Table.name.getCursorKey());
        }
        // reminderMinutes is written unconditionally, so an appointment always stores a number and
        // never NULL there.
        values.put(PersistableAppointment_Table.reminderMinutes.getCursorKey(), model.reminderMinutes);
        // Booleans are stored as INTEGER 1 or 0 to match the column types in getCreationQuery.
        values.put(PersistableAppointment_Table.isRecurring.getCursorKey(), model.isRecurring ? 1 : 0);
        values.put(PersistableAppointment_Table.isReminderActive.getCursorKey(), model.isReminderActive ? 1 : 0);
        values.put(PersistableAppointment_Table.isAllDay.getCursorKey(), model.isAllDay ? 1 : 0);
        if (model.unformattedAddress != null) {
            values.put(PersistableAppointment_Table.unformattedAddress.getCursorKey(), model.unformattedAddress);
        } else {
            values.putNull(PersistableAppointment_Table.unformattedAddress.getCursorKey());
        }
        Long dbValue = null;
        Long refValue = null;
        // A null date skips the converter and the column gets NULL; a non-null date gets whatever
        // Long the converter returns, and NULL if that is null.
        if (model.startDate != null) {
            refValue = dateConverter.getDBValue(model.startDate);
        }
        if (refValue != null) {
            values.put(PersistableAppointment_Table.startDate.getCursorKey(), refValue);
        } else {
            values.putNull(PersistableAppointment_Table.startDate.getCursorKey());
        }
        if (model.endDate != null) {
            dbValue = dateConverter.getDBValue(model.endDate);
        }
        if (dbValue != null) {
            values.put(PersistableAppointment_Table.endDate.getCursorKey(), dbValue);
        } else {
            values.putNull(PersistableAppointment_Table.endDate.getCursorKey());
        }
        String value = null;
        if (model.latLng != null) {
            value = latLngConverter.getDBValue(model.latLng);
        }
        if (value != null) {
            values.put(PersistableAppointment_Table.latLng.getCursorKey(), value);
        } else {
            values.putNull(PersistableAppointment_Table.latLng.getCursorKey());
        }

        // Calling save on the address here writes a row to another table as a side effect of
        // building values. This must happen before its id is read, so the foreign key points at a
        // stored row.
        if (model.address != null) {
            model.address.save();

            if (model.address.id != null) {
                values.put(PersistableAppointment_Table.address_id.getCursorKey(), model.address.id);
            } else {
                values.putNull(PersistableAppointment_Table.address_id.getCursorKey());
            }
        } else {
            // An appointment without an address gets a NULL `address_id`, the same outcome as an
            // address whose id is null.
            values.putNull("`address_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, PersistableAppointment model) {
        // Content values are identical for inserts and updates, so both go through one method.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PersistableAppointment model, int start) {
        // Positions are 1-based and offset by start, in the same column order as
        // getInsertStatementQuery. With start 0, eventId binds to placeholder 1 and address_id to
        // placeholder 11, which covers all eleven "?".
        if (model.eventId != null) {
            statement.bindString(start + 1, model.eventId);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.name != null) {
            statement.bindString(start + 2, model.name);
        } else {
            statement.bindNull(start + 2);
        }
        // isRecurring, isReminderActive and isAllDay bind to positions 4, 5 and 6 as 1 or 0.
        statement.bindLong(start + 3, model.reminderMinutes);
        statement.bindLong(start + 4, model.isRecurring ? 1 : 0);
        statement.bindLong(start + 5, model.isReminderActive ? 1 : 0);
        statement.bindLong(start + 6, model.isAllDay ? 1 : 0);
        if (model.unformattedAddress != null) {
            statement.bindString(start + 7, model.unformattedAddress);
        } else {
            statement.bindNull(start + 7);
        }
        Long refValue = null;
        if (model.startDate != null) {
            refValue = dateConverter.getDBValue(model.startDate);
        }
        if (refValue != null) {
            statement.bindLong(start + 8, refValue);
        } else {
            statement.bindNull(start + 8);
        }
        // refValue is reset so that endDate cannot inherit the converted startDate when endDate is
        // null.
        refValue = null;
        if (model.endDate != null) {
            refValue = dateConverter.getDBValue(model.endDate);
        }
        if (refValue != null) {
            statement.bindLong(start + 9, refValue);
        } else {
            statement.bindNull(start + 9);
        }
        String dbValue = null;
        if (model.latLng != null) {
            dbValue = latLngConverter.getDBValue(model.latLng);
        }
        if (dbValue != null) {
            statement.bindString(start + 10, dbValue);
        } else {
            statement.bindNull(start + 10);
        }
        // As in bindToInsertValues, the address is saved before binding, so running the statement
        // also writes the address row.
        if (model.address != null) {
            model.address.save();

            if (model.address.id != null) {
                statement.bindString(start + 11, model.address.id);
            } else {
                statement.bindNull(start + 11);
            }
        } else {
            statement.bindNull(start + 11);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PersistableAppointment model) {
        // A start offset of 0 makes the bindings fill placeholders 1 to 11 of the statement.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column order here must stay in step with the position numbers in
        // bindToInsertStatement and with getAllColumnProperties.
        return "INSERT INTO `PersistableAppointment`(`eventId`,`name`,`reminderMinutes`,`isRecurring`,`isReminderActive`,`isAllDay`,`unformattedAddress`,`startDate`,`endDate`,`latLng`,`address_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PersistableAppointment`(`eventId`,`name`,`reminderMinutes`,`isRecurring`,`isReminderActive`,`isAllDay`,`unformattedAddress`,`startDate`,`endDate`,`latLng`,`address_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // eventId is the primary key, and it is the only column that getPrimaryConditionClause
        // matches on. address_id references the `id` column of the table that FlowManager names
        // for PersistableDestinationAddress.
        return "CREATE TABLE IF NOT EXISTS `PersistableAppointment`(`eventId` TEXT,`name` TEXT,`reminderMinutes` INTEGER,`isRecurring` INTEGER,`isReminderActive` INTEGER,`isAllDay` INTEGER,`unformattedAddress` TEXT,`startDate` INTEGER,`endDate` INTEGER,`latLng` TEXT,`address_id` TEXT, PRIMARY KEY(`eventId`), FOREIGN KEY(`address_id`) REFERENCES " + FlowManager.getTableName(
                PersistableDestinationAddress.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PersistableAppointment model) {
        // getColumnIndex returns -1 when the cursor lacks a column. Both a missing and a NULL
        // column reset the field to null, 0 or false, so a reused model keeps nothing from an
        // earlier row.
        int index_eventId = cursor.getColumnIndex("eventId");
        if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
            model.eventId = cursor.getString(index_eventId);
        } else {
            model.eventId = null;
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.name = cursor.getString(index_name);
        } else {
            model.name = null;
        }
        int index_reminderMinutes = cursor.getColumnIndex("reminderMinutes");
        if (index_reminderMinutes != -1 && !cursor.isNull(index_reminderMinutes)) {
            // A NULL or missing reminderMinutes loads as 0, so it cannot be told apart from a
            // stored 0.
            model.reminderMinutes = cursor.getInt(index_reminderMinutes);
        } else {
            model.reminderMinutes = 0;
        }
        int index_isRecurring = cursor.getColumnIndex("isRecurring");
        if (index_isRecurring != -1 && !cursor.isNull(index_isRecurring)) {
            // Only the stored value 1 reads as true; 0, and any other integer such as 2, reads as
            // false.
            model.isRecurring = cursor.getInt(index_isRecurring) == 1;
        } else {
            model.isRecurring = false;
        }
        int index_isReminderActive = cursor.getColumnIndex("isReminderActive");
        if (index_isReminderActive != -1 && !cursor.isNull(index_isReminderActive)) {
            model.isReminderActive = cursor.getInt(index_isReminderActive) == 1;
        } else {
            model.isReminderActive = false;
        }
        int index_isAllDay = cursor.getColumnIndex("isAllDay");
        if (index_isAllDay != -1 && !cursor.isNull(index_isAllDay)) {
            model.isAllDay = cursor.getInt(index_isAllDay) == 1;
        } else {
            model.isAllDay = false;
        }
        int index_unformattedAddress = cursor.getColumnIndex("unformattedAddress");
        if (index_unformattedAddress != -1 && !cursor.isNull(index_unformattedAddress)) {
            model.unformattedAddress = cursor.getString(index_unformattedAddress);
        } else {
            model.unformattedAddress = null;
        }
        int index_startDate = cursor.getColumnIndex("startDate");
        if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
            // The INTEGER is turned back into a Date by the same converter that bindToInsertValues
            // used.
            model.startDate = dateConverter.getModelValue(cursor.getLong(index_startDate));
        } else {
            model.startDate = null;
        }
        int index_endDate = cursor.getColumnIndex("endDate");
        if (index_endDate != -1 && !cursor.isNull(index_endDate)) {
            model.endDate = dateConverter.getModelValue(cursor.getLong(index_endDate));
        } else {
            model.endDate = null;
        }
        int index_latLng = cursor.getColumnIndex("latLng");
        if (index_latLng != -1 && !cursor.isNull(index_latLng)) {
            model.latLng = latLngConverter.getModelValue(cursor.getString(index_latLng));
        } else {
            model.latLng = null;
        }
        // If the column is missing or null, model.address is reset to null. When present, one
        // extra query runs per loaded row, and querySingle yields no address if no row matches
        // the id.
        int index_address_id = cursor.getColumnIndex("address_id");
        if (index_address_id != -1 && !cursor.isNull(index_address_id)) {
            model.address = new Select().from(PersistableDestinationAddress.class).where(PersistableDestinationAddress_Table.id.eq(cursor.getString(index_address_id))).querySingle();
        } else {
            model.address = null;
        }
        model.getParticipants();
    }

    @Override
    public final boolean exists(PersistableAppointment model, DatabaseWrapper wrapper) {
        // The row exists when a COUNT over rows matching the eventId condition is greater than
        // zero.
        return new Select(Method.count()).from(PersistableAppointment.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PersistableAppointment model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are identified by eventId alone; an appointment with a null eventId gives a
        // condition on a null value.
        clause.and(PersistableAppointment_Table.eventId.eq(model.eventId));
        return clause;
    }

    @Override
    public final void delete(PersistableAppointment model) {
        // Each participant is deleted before the appointment row. The list is then set to null, so
        // the model no longer holds the deleted children.
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.delete();
            }
        }
        model.participants = null;
        super.delete(model);
    }

    @Override
    public final void delete(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.delete(wrapper);
            }
        }
        // Same order as the single-argument delete, but every delete goes through the given
        // wrapper, so children and parent share one database connection.
        model.participants = null;
        super.delete(model, wrapper);
    }

    @Override
    public final void save(PersistableAppointment model) {
        // Participants are saved first, then the appointment. A participant that fails stops the
        // loop before the appointment is written.
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.save();
            }
        }
        super.save(model);
    }

    @Override
    public final void insert(PersistableAppointment model) {
        // insert and update apply the same children-first order, each calling the matching
        // operation on every participant.
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.insert();
            }
        }
        super.insert(model);
    }

    @Override
    public final void update(PersistableAppointment model) {
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.update();
            }
        }
        super.update(model);
    }

    @Override
    public final void save(PersistableAppointment model, DatabaseWrapper wrapper) {
        // The wrapper variants pass the wrapper on to each child, so participant and appointment
        // writes go to the same database handle.
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.save(wrapper);
            }
        }
        super.save(model, wrapper);
    }

    @Override
    public final void insert(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.insert(wrapper);
            }
        }
        super.insert(model, wrapper);
    }

    @Override
    public final void update(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (BaseModel child : model.getParticipants()) {
                child.update(wrapper);
            }
        }
        super.update(model, wrapper);
    }

    @Override
    public final PersistableAppointment newInstance() {
        // Gives the empty instance that loadFromCursor then fills; every field starts at its Java
        // default until loaded.
        return new PersistableAppointment();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return PersistableAppointment_Table.getProperty(columnName);
    }
}
