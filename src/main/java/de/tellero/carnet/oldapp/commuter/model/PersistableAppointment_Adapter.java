/*
 * Maps PersistableAppointment objects to and from rows of the PersistableAppointment table for
 * DBFlow. Writes go through bindToInsertValues or bindToInsertStatement, which serialise ten
 * columns in the same order as the INSERT query's placeholders. Reads go through loadFromCursor,
 * which fills each field from its column or falls back to a default. Dates and coordinates pass
 * through the two converter fields, and the linked address is saved before its id is bound, then
 * fetched with its own query on load. Each save, insert, update and delete override first applies
 * the same operation to every participant from getParticipants, then hands the appointment to the
 * superclass.
 */
package de.tellero.carnet.oldapp.commuter.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import de.tellero.carnet.oldapp.utils.database.converters.LatLngTypeConverter;

import java.util.Date;

/**
 * Adapter used to write an instance of {@link PersistableAppointment} to the database or cursor.
 */
public final class PersistableAppointment_Adapter extends ModelAdapter<PersistableAppointment> {
    /**
     * Type Converter for getting {@link Date} into the DB.
     */
    private final DateConverter typeConverterDate;
    /**
     * Custom Type Converter for {@link LatLngTypeConverter}
     */
    private final LatLngTypeConverter latLngConverter;

    /**
     * @param holder holds all of the type converters required for this database.
     * @param databaseDefinition the DB that this table is a part of
     */
    public PersistableAppointment_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        latLngConverter = new LatLngTypeConverter();
        // The converter registered for Date in the holder is cast to DateConverter, so a holder
        // that maps Date to a different converter type makes construction fail with a
        // ClassCastException; the LatLng converter, by contrast, is created directly on the line
        // above.
        typeConverterDate = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    public final Class<PersistableAppointment> getModelClass() {
        return PersistableAppointment.class;
    }

    public final String getTableName() {
        // Returned already wrapped in backticks, which is the quoted form used in the SQL strings
        // below.
        return "`PersistableAppointment`";
    }

    public final IProperty[] getAllColumnProperties() {
        return PersistableAppointment_Table.getAllColumnProperties();
    }

    /**
     * Nullable strings are written as their value or as an explicit SQL NULL, booleans are stored
     * as 1 or 0, and the primitive reminderMinutes is written as is, so a default int of 0 is
     * stored as 0, not NULL.
     */
    public final void bindToInsertValues(ContentValues values, PersistableAppointment model) {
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
        values.put(PersistableAppointment_Table.reminderMinutes.getCursorKey(), model.reminderMinutes);
        values.put(PersistableAppointment_Table.isRecurring.getCursorKey(), model.isRecurring ? 1 : 0);
        values.put(PersistableAppointment_Table.isReminderActive.getCursorKey(), model.isReminderActive ? 1 : 0);
        values.put(PersistableAppointment_Table.isAllDay.getCursorKey(), model.isAllDay ? 1 : 0);
        if (model.unformattedAddress != null) {
            values.put(PersistableAppointment_Table.unformattedAddress.getCursorKey(), model.unformattedAddress);
        } else {
            values.putNull(PersistableAppointment_Table.unformattedAddress.getCursorKey());
        }
        // A null startDate, or a converter that returns null, leaves the startDate column NULL
        // rather than storing a sentinel number.
        Long refstartDate = null;
        if (model.startDate != null) {
            refstartDate = typeConverterDate.getDBValue(model.startDate);
        }
        if (refstartDate != null) {
            values.put(PersistableAppointment_Table.startDate.getCursorKey(), refstartDate);
        } else {
            values.putNull(PersistableAppointment_Table.startDate.getCursorKey());
        }
        String reflatLng = null;
        if (model.latLng != null) {
            reflatLng = latLngConverter.getDBValue(model.latLng);
        }
        if (reflatLng != null) {
            values.put(PersistableAppointment_Table.latLng.getCursorKey(), reflatLng);
        } else {
            values.putNull(PersistableAppointment_Table.latLng.getCursorKey());
        }

        // Saving the address here writes it before its id is read, so the stored address_id refers
        // to a row that has just been saved; if the id is still null after the save, the column
        // gets NULL.
        if (model.address != null) {
            model.address.save();
            if (model.address.id != null) {
                values.put(PersistableAppointment_Table.address_id.getCursorKey(), model.address.id);
            } else {
                values.putNull(PersistableAppointment_Table.address_id.getCursorKey());
            }
        } else {
            values.putNull("`address_id`");
        }
    }

    /**
     * Delegating means update values equal insert values, including the eventId key and the side
     * effect of saving the address.
     */
    public final void bindToContentValues(ContentValues values, PersistableAppointment model) {
        bindToInsertValues(values, model);
    }

    /**
     * Placeholders run from start + 1 to start + 10 in the column order of
     * getInsertStatementQuery; with start 0, eventId binds to 1 and address_id to 10, so adding or
     * moving a column means changing both queries, both binders and the property list in
     * PersistableAppointment_Table together.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, PersistableAppointment model, int start) {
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
        // The int is widened to long for binding; booleans below follow the same 1/0 encoding as
        // the ContentValues path.
        statement.bindLong(start + 3, model.reminderMinutes);
        statement.bindLong(start + 4, model.isRecurring ? 1 : 0);
        statement.bindLong(start + 5, model.isReminderActive ? 1 : 0);
        statement.bindLong(start + 6, model.isAllDay ? 1 : 0);
        if (model.unformattedAddress != null) {
            statement.bindString(start + 7, model.unformattedAddress);
        } else {
            statement.bindNull(start + 7);
        }
        Long refstartDate = null;
        if (model.startDate != null) {
            refstartDate = typeConverterDate.getDBValue(model.startDate);
        }
        if (refstartDate != null) {
            statement.bindLong(start + 8, refstartDate);
        } else {
            statement.bindNull(start + 8);
        }
        String reflatLng = null;
        if (model.latLng != null) {
            reflatLng = latLngConverter.getDBValue(model.latLng);
        }
        if (reflatLng != null) {
            statement.bindString(start + 9, reflatLng);
        } else {
            statement.bindNull(start + 9);
        }

        // As in bindToInsertValues, binding a statement also saves the address as a side effect.
        if (model.address != null) {
            model.address.save();
            if (model.address.id != null) {
                statement.bindString(start + 10, model.address.id);
            } else {
                statement.bindNull(start + 10);
            }
        } else {
            statement.bindNull(start + 10);
        }
    }

    public final void bindToStatement(DatabaseStatement statement, PersistableAppointment model) {
        // Offset 0 makes the placeholders 1 to 10.
        bindToInsertStatement(statement, model, 0);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `PersistableAppointment`(`eventId`,`name`,`reminderMinutes`,`isRecurring`,`isReminderActive`,`isAllDay`,`unformattedAddress`,`startDate`,`latLng`,`address_id`)" +
                " VALUES (?,?,?,?,?,?,?,?,?,?)";
    }


    /**
     * Same text as getInsertStatementQuery, so the compiled statement and the plain insert share
     * the same bind order.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PersistableAppointment`(`eventId`,`name`,`reminderMinutes`,`isRecurring`,`isReminderActive`,`isAllDay`,`unformattedAddress`,`startDate`,`latLng`,`address_id`)" +
                " VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * eventId is the primary key; address_id references the id column of the table FlowManager
     * reports for PersistableDestinationAddress, and NO ACTION on update and delete means removing
     * an address does not touch appointments that point to it.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PersistableAppointment`(`eventId` TEXT,`name` TEXT,`reminderMinutes` INTEGER,`isRecurring` INTEGER,`isReminderActive` INTEGER,`isAllDay` INTEGER,`unformattedAddress` TEXT,`startDate` INTEGER,`latLng` TEXT,`address_id` TEXT, PRIMARY KEY(`eventId`), FOREIGN KEY(`address_id`) REFERENCES " + FlowManager.getTableName(
                PersistableDestinationAddress.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Each column is looked up by name; a missing column (index -1) or a NULL value gives null for
     * object fields, 0 for reminderMinutes and false for booleans. Only a stored 1 reads as true,
     * so a stored 2 loads isRecurring as false.
     */
    public final void loadFromCursor(Cursor cursor, PersistableAppointment model) {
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
            model.reminderMinutes = cursor.getInt(index_reminderMinutes);
        } else {
            model.reminderMinutes = 0;
        }
        int index_isRecurring = cursor.getColumnIndex("isRecurring");
        if (index_isRecurring != -1 && !cursor.isNull(index_isRecurring)) {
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
            // The stored long is turned back into a Date through the same converter used for
            // writing.
            model.startDate = typeConverterDate.getModelValue(cursor.getLong(index_startDate));
        } else {
            model.startDate = null;
        }
        int index_latLng = cursor.getColumnIndex("latLng");
        if (index_latLng != -1 && !cursor.isNull(index_latLng)) {
            model.latLng = latLngConverter.getModelValue(cursor.getString(index_latLng));
        } else {
            model.latLng = null;
        }
        int index_address_id = cursor.getColumnIndex("address_id");
        // When address_id is absent or NULL, model.address is reset to null.
        // Each row with an address_id runs one extra query.
        if (index_address_id != -1 && !cursor.isNull(index_address_id)) {
            model.address = new Select().from(PersistableDestinationAddress.class).where().and(PersistableDestinationAddress_Table.id.eq(cursor.getString(index_address_id))).querySingle();
        } else {
            model.address = null;
        }
        // Runs after every column, including eventId, has been loaded; its return value is not
        // used here.
        model.getParticipants();
    }

    public final boolean exists(PersistableAppointment model, DatabaseWrapper wrapper) {
        // Counts the rows that match the eventId condition; any count above zero means the
        // appointment is already stored.
        return new Select(Method.count()).from(PersistableAppointment.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(PersistableAppointment model) {
        com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        // The condition uses only eventId, the sole primary key column in the creation query.
        clause.and(PersistableAppointment_Table.eventId.eq(model.eventId));
        return clause;
    }

    /**
     * Participants are deleted before the appointment row, and the participants field is cleared
     * before super.delete runs; getParticipants is called once for the null check and again for
     * the loop.
     */
    public final void delete(PersistableAppointment model) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.delete();
            }
        }
        model.participants = null;
        super.delete(model);
    }

    /**
     * Same order as the single-argument delete, but every participant delete and the final delete
     * run on the given wrapper.
     */
    public final void delete(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.delete(wrapper);
            }
        }
        model.participants = null;
        super.delete(model, wrapper);
    }

    /**
     * Every participant is saved before the appointment itself; a null result from getParticipants
     * skips that step.
     */
    public final void save(PersistableAppointment model) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.save();
            }
        }
        super.save(model);
    }

    /**
     * Participants are inserted first, then the appointment row through the superclass.
     */
    public final void insert(PersistableAppointment model) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.insert();
            }
        }
        super.insert(model);
    }

    /**
     * Participants are updated first, then the appointment row.
     */
    public final void update(PersistableAppointment model) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.update();
            }
        }
        super.update(model);
    }

    /**
     * The wrapper overloads mirror the plain ones but pass the wrapper to each participant and to
     * the superclass, so all writes use that same database connection.
     */
    public final void save(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.save(wrapper);
            }
        }
        super.save(model, wrapper);
    }

    public final void insert(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.insert(wrapper);
            }
        }
        super.insert(model, wrapper);
    }

    public final void update(PersistableAppointment model, DatabaseWrapper wrapper) {
        if (model.getParticipants() != null) {
            for (com.raizlabs.android.dbflow.structure.BaseModel modelparticipants : model.getParticipants()) {
                modelparticipants.update(wrapper);
            }
        }
        super.update(model, wrapper);
    }

    /**
     * Creates an empty PersistableAppointment that loadFromCursor can then fill in place.
     */
    public final PersistableAppointment newInstance() {
        return new PersistableAppointment();
    }

    public final BaseProperty getProperty(String name) {
        return PersistableAppointment_Table.getProperty(name);
    }
}
