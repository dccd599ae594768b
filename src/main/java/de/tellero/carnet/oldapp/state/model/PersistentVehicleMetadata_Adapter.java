/*
 * Maps PersistentVehicleMetadata objects to and from rows of the `PersistentVehicleMetadata`
 * SQLite table for DBFlow's ModelAdapter. Writes go through paired binders: the insert variants
 * fill user_id, vin, modelCode and activeVehicle, and the full variants put id in front of those
 * four. The ContentValues and DatabaseStatement variants keep the same column order. Reading fills
 * the fields from a Cursor and loads the referenced PersistentUser with a second query. Existence
 * checks and the primary condition both depend on the integer id, which the framework writes back
 * through updateAutoIncrement after an insert.
 */
package de.tellero.carnet.oldapp.state.model;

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

public final class PersistentVehicleMetadata_Adapter extends ModelAdapter<PersistentVehicleMetadata> {
    public PersistentVehicleMetadata_Adapter(DatabaseHolder holder,
            DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PersistentVehicleMetadata> getModelClass() {
        return PersistentVehicleMetadata.class;
    }

    @Override
    public final String getTableName() {
        return "`PersistentVehicleMetadata`";
    }

    /**
     * Stores the key the database assigned to the new row in the model; the field is an int, so
     * the Number is narrowed with intValue.
     */
    @Override
    public final void updateAutoIncrement(PersistentVehicleMetadata model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(PersistentVehicleMetadata model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return PersistentVehicleMetadata_Table.getAllColumnProperties();
    }

    /**
     * Leaves out id so that AUTOINCREMENT assigns it. A null user, vin or modelCode is written as
     * SQL NULL instead of being skipped, so saving a model with a null field clears that column.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, PersistentVehicleMetadata model) {
        // Only the user's id is stored, as the foreign key; the PersistentUser row itself is not
        // written here.
        if (model.user != null) {
            values.put(PersistentVehicleMetadata_Table.user_id.getCursorKey(), Integer.valueOf(model.user.id));
        } else {
            values.putNull("`user_id`");
        }

        if (model.vin != null) {
            values.put(PersistentVehicleMetadata_Table.vin.getCursorKey(), model.vin);
        } else {
            values.putNull(PersistentVehicleMetadata_Table.vin.getCursorKey());
        }

        if (model.modelCode != null) {
            values.put(PersistentVehicleMetadata_Table.modelCode.getCursorKey(), model.modelCode);
        } else {
            values.putNull(PersistentVehicleMetadata_Table.modelCode.getCursorKey());
        }

        // The boolean is stored as the integer 1 or 0, and loadFromCursor treats only 1 as true.
        values.put(PersistentVehicleMetadata_Table.activeVehicle.getCursorKey(), Integer.valueOf(model.activeVehicle ? 1 : 0));
    }

    @Override
    public final void bindToContentValues(ContentValues values, PersistentVehicleMetadata model) {
        // Puts id first and then adds the same four columns as the insert path, giving all five
        // table columns.
        values.put(PersistentVehicleMetadata_Table.id.getCursorKey(), Integer.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
            PersistentVehicleMetadata model, int start) {
        // Positions are offset by start. With start 0 they are parameters 1 to 4, which match the
        // four placeholders of getInsertStatementQuery.
        if (model.user != null) {
            statement.bindLong(1 + start, model.user.id);
        } else {
            statement.bindNull(1 + start);
        }
        if (model.vin != null) {
            statement.bindString(2 + start, model.vin);
        } else {
            statement.bindNull(2 + start);
        }
        if (model.modelCode != null) {
            statement.bindString(3 + start, model.modelCode);
        } else {
            statement.bindNull(3 + start);
        }
        statement.bindLong(4 + start, model.activeVehicle ? 1L : 0L);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PersistentVehicleMetadata model) {
        // id takes parameter 1, and start 1 moves the rest to 2 through 5: user_id 2, vin 3,
        // modelCode 4, activeVehicle 5. This matches the five placeholders of
        // getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column order here must match the order in which bindToInsertStatement binds its
        // parameters.
        return "INSERT INTO `PersistentVehicleMetadata`(`user_id`,`vin`,`modelCode`,`activeVehicle`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PersistentVehicleMetadata`(`id`,`user_id`,`vin`,`modelCode`,`activeVehicle`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // user_id references the id column of PersistentUser's table, whose name is taken from
        // FlowManager each time this query is built.
        return "CREATE TABLE IF NOT EXISTS `PersistentVehicleMetadata`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`vin` TEXT,`modelCode` TEXT,`activeVehicle` INTEGER, FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(PersistentUser.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Finds each column by name. A column that is missing (index -1) or NULL sets the field to its
     * default: 0, null or false.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, PersistentVehicleMetadata model) {
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getInt(indexid);
        } else {
            model.id = 0;
        }

        int indexuser_id = cursor.getColumnIndex("user_id");
        // When user_id is missing or NULL, user is left as it was, so a reused model keeps its
        // previous user. Otherwise a separate single-row select loads the PersistentUser with that
        // id.
        if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
            model.user = (PersistentUser) new Select().from(PersistentUser.class).where().and(PersistentUser_Table.id.eq(cursor.getInt(indexuser_id))).querySingle();
        }

        int indexvin = cursor.getColumnIndex("vin");
        if (indexvin != -1 && !cursor.isNull(indexvin)) {
            model.vin = cursor.getString(indexvin);
        } else {
            model.vin = null;
        }

        int indexmodelCode = cursor.getColumnIndex("modelCode");
        if (indexmodelCode != -1 && !cursor.isNull(indexmodelCode)) {
            model.modelCode = cursor.getString(indexmodelCode);
        } else {
            model.modelCode = null;
        }

        int indexactiveVehicle = cursor.getColumnIndex("activeVehicle");
        if (indexactiveVehicle != -1 && !cursor.isNull(indexactiveVehicle)) {
            // Only exactly 1 counts as true; any other stored integer gives false.
            model.activeVehicle = cursor.getInt(indexactiveVehicle) == 1;
        } else {
            model.activeVehicle = false;
        }
    }

    @Override
    public final boolean exists(PersistentVehicleMetadata model, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without touching the database. This covers an unsaved
        // model and a row read without an id, both of which have id 0. Otherwise it counts the
        // rows that match the id through the given wrapper.
        return model.id > 0 && new Select(Method.count()).from(PersistentVehicleMetadata.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PersistentVehicleMetadata model) {
        // The row is identified by id alone, so updates and deletes built from this clause affect
        // only that row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(PersistentVehicleMetadata_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final PersistentVehicleMetadata newInstance() {
        return new PersistentVehicleMetadata();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return PersistentVehicleMetadata_Table.getProperty(name);
    }
}
