/*
 * Maps CollectionDb objects to and from rows of the `Collectiondata` SQLite table for DBFlow.
 * Writes go through either ContentValues or positional statement binding; reads go through
 * loadFromCursor; lookups by key go through exists and getPrimaryConditionClause. The id column is
 * an auto-increment key, so the insert paths leave it out and updateAutoIncrement stores the key
 * the database assigns. Each column's Property object is taken from CollectionDb_Table, so names
 * and order must match that class and the CREATE statement.
 */
package de.tellero.carnet.collection;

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

public final class CollectionDb_Adapter extends ModelAdapter<CollectionDb> {

    /**
     * Creates an adapter with a database
     */
    public CollectionDb_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The holder argument is accepted but not used; only the definition is passed to the
        // superclass.
        super(databaseDefinition);
    }

    @Override
    public final Class<CollectionDb> getModelClass() {
        return CollectionDb.class;
    }

    @Override
    public final String getTableName() {
        return "`Collectiondata`";
    }

    @Override
    public final void updateAutoIncrement(CollectionDb model, Number id) {
        // Stores the key assigned on insert into the model, converting any Number to a long.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(CollectionDb model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CollectionDb_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CollectionDb model) {
        // Each field below is written as its value or as an explicit SQL NULL, so a null field
        // clears the column instead of leaving it out. id is not written here, which lets
        // AUTOINCREMENT pick the key on insert.
        if (model.user_id != null) {
            values.put(CollectionDb_Table.user_id.getCursorKey(), model.user_id);
        } else {
            values.putNull(CollectionDb_Table.user_id.getCursorKey());
        }

        if (model.poi_id != null) {
            values.put(CollectionDb_Table.poi_id.getCursorKey(), model.poi_id);
        } else {
            values.putNull(CollectionDb_Table.poi_id.getCursorKey());
        }

        if (model.poi_name != null) {
            values.put(CollectionDb_Table.poi_name.getCursorKey(), model.poi_name);
        } else {
            values.putNull(CollectionDb_Table.poi_name.getCursorKey());
        }

        if (model.poi_name_py != null) {
            values.put(CollectionDb_Table.poi_name_py.getCursorKey(), model.poi_name_py);
        } else {
            values.putNull(CollectionDb_Table.poi_name_py.getCursorKey());
        }

        if (model.address != null) {
            values.put(CollectionDb_Table.address.getCursorKey(), model.address);
        } else {
            values.putNull(CollectionDb_Table.address.getCursorKey());
        }

        if (model.latitude != null) {
            values.put(CollectionDb_Table.latitude.getCursorKey(), model.latitude);
        } else {
            values.putNull(CollectionDb_Table.latitude.getCursorKey());
        }

        if (model.longitude != null) {
            values.put(CollectionDb_Table.longitude.getCursorKey(), model.longitude);
        } else {
            values.putNull(CollectionDb_Table.longitude.getCursorKey());
        }

        if (model.type != null) {
            values.put(CollectionDb_Table.type.getCursorKey(), model.type);
        } else {
            values.putNull(CollectionDb_Table.type.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, CollectionDb model) {
        // Adds the key first and then reuses the insert columns, so the full set holds all nine
        // columns.
        if (model.id != null) {
            values.put(CollectionDb_Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(CollectionDb_Table.id.getCursorKey());
        }

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CollectionDb model, int start) {
        // Positions are start+1 to start+8, in the same order as the columns of
        // getInsertStatementQuery. With start 0 they fill that query's eight placeholders; start 1
        // moves them to 2 to 9, after the key.
        if (model.user_id != null) {
            statement.bindString(start + 1, model.user_id);
        } else {
            statement.bindNull(start + 1);
        }

        if (model.poi_id != null) {
            statement.bindString(start + 2, model.poi_id);
        } else {
            statement.bindNull(start + 2);
        }

        if (model.poi_name != null) {
            statement.bindString(start + 3, model.poi_name);
        } else {
            statement.bindNull(start + 3);
        }

        if (model.poi_name_py != null) {
            statement.bindString(start + 4, model.poi_name_py);
        } else {
            statement.bindNull(start + 4);
        }

        if (model.address != null) {
            statement.bindString(start + 5, model.address);
        } else {
            statement.bindNull(start + 5);
        }

        if (model.latitude != null) {
            // latitude and longitude are bound as doubles to match their REAL columns; every other
            // field here is bound as a string.
            statement.bindDouble(start + 6, model.latitude);
        } else {
            statement.bindNull(start + 6);
        }

        if (model.longitude != null) {
            statement.bindDouble(start + 7, model.longitude);
        } else {
            statement.bindNull(start + 7);
        }

        if (model.type != null) {
            statement.bindString(start + 8, model.type);
        } else {
            statement.bindNull(start + 8);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CollectionDb model) {
        if (model.id != null) {
            // The key takes placeholder 1 of getCompiledStatementQuery. The following call with
            // start 1 puts user_id at 2 and type at 9, filling all nine placeholders.
            statement.bindLong(1 , model.id);
        } else {
            statement.bindNull(1);
        }

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order here must match the bind order in bindToInsertStatement, or values land in
        // the wrong columns.
        return "INSERT INTO `Collectiondata`(`user_id`,`poi_id`,`poi_name`,`poi_name_py`,`address`,`latitude`,`longitude`,`type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Collectiondata`(`id`,`user_id`,`poi_id`,`poi_name`,`poi_name_py`,`address`,`latitude`,`longitude`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT; the other columns are nullable, with no
        // constraints.
        return "CREATE TABLE IF NOT EXISTS `Collectiondata`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` TEXT,`poi_id` TEXT,`poi_name` TEXT,`poi_name_py` TEXT,`address` TEXT,`latitude` REAL,`longitude` REAL,`type` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CollectionDb model) {
        // getColumnIndex gives -1 when the cursor lacks the column. Each field is set to null both
        // in that case and when the value is SQL NULL, so loading from a partial projection clears
        // fields that were not selected.
        int indexid = cursor.getColumnIndex("id");
        if(indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getLong(indexid);
        } else {
            model.id = null;
        }
        int indexuser_id = cursor.getColumnIndex("user_id");
        if(indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
            model.user_id = cursor.getString(indexuser_id);
        } else {
            model.user_id = null;
        }
        int indexpoi_id = cursor.getColumnIndex("poi_id");
        if(indexpoi_id != -1 && !cursor.isNull(indexpoi_id)) {
            model.poi_id = cursor.getString(indexpoi_id);
        } else {
            model.poi_id = null;
        }
        int indexpoi_name = cursor.getColumnIndex("poi_name");
        if(indexpoi_name != -1 && !cursor.isNull(indexpoi_name)) {
            model.poi_name = cursor.getString(indexpoi_name);
        } else {
            model.poi_name = null;
        }
        int indexpoi_name_py = cursor.getColumnIndex("poi_name_py");
        if(indexpoi_name_py != -1 && !cursor.isNull(indexpoi_name_py)) {
            model.poi_name_py = cursor.getString(indexpoi_name_py);
        } else {
            model.poi_name_py = null;
        }
        int indexaddress = cursor.getColumnIndex("address");
        if(indexaddress != -1 && !cursor.isNull(indexaddress)) {
            model.address = cursor.getString(indexaddress);
        } else {
            model.address = null;
        }
        int indexlatitude = cursor.getColumnIndex("latitude");
        if(indexlatitude != -1 && !cursor.isNull(indexlatitude)) {
            model.latitude = cursor.getDouble(indexlatitude);
        } else {
            model.latitude = null;
        }
        int indexlongitude = cursor.getColumnIndex("longitude");
        if(indexlongitude != -1 && !cursor.isNull(indexlongitude)) {
            model.longitude = cursor.getDouble(indexlongitude);
        } else {
            model.longitude = null;
        }
        int indextype = cursor.getColumnIndex("type");
        if(indextype != -1 && !cursor.isNull(indextype)) {
            model.type = cursor.getString(indextype);
        } else {
            model.type = null;
        }
    }

    @Override
    public final boolean exists(CollectionDb model, DatabaseWrapper wrapper) {
        // A non-null id of zero or below returns false without running a query. For example, id 0
        // gives false at once, while id 5 counts rows matching the key condition and is true if
        // that count is above zero. A null id still runs the count.
        return ((model.id != null && model.id > 0)
        || model.id == null)
        && new Select(Method.count()).from(CollectionDb.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CollectionDb model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The row is matched only by id, so two models with the same other values but different
        // ids are different rows.
        clause.and(CollectionDb_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final CollectionDb newInstance(){
        return new CollectionDb();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return CollectionDb_Table.getProperty(columnName);
    }
}
