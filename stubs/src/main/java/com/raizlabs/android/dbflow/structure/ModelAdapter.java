// Stands in for DBFlow's com.raizlabs.android.dbflow.structure.ModelAdapter (DBFlow is not served by any registry): the table mapping of one model class (the generated _Adapter classes fill it in) and its save/insert/update/delete.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    /** The quoted table name; by default the model class's simple name. */
    public String getTableName() {
        return QueryBuilder.quoteIfNeeded(getModelClass().getSimpleName());
    }

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /** Null when the table has no auto-incrementing key. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(TModel model) {
        return null;
    }

    public void updateAutoIncrement(TModel model, Number id) {
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(TModel model) {
        return exists(model, database());
    }

    public void save(TModel model) {
        save(model, database());
    }

    /** Updates the row when it exists, inserts it otherwise. */
    public void save(TModel model, DatabaseWrapper wrapper) {
        // When the row exists but the update changes nothing, no insert follows, whereas DBFlow's
        // saver then inserts the row; no model change notification is sent after any write here
        // either, unlike DBFlow.
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            insert(model, wrapper);
        }
    }

    public void insert(TModel model) {
        insert(model, database());
    }

    /** With an auto-incrementing key the row gets a new id, written back into the model. */
    public void insert(TModel model, DatabaseWrapper wrapper) {
        boolean autoIncrement = getAutoIncrementingColumnName() != null;
        DatabaseStatement statement = wrapper.compileStatement(
                autoIncrement ? getInsertStatementQuery() : getCompiledStatementQuery());
        try {
            if (autoIncrement) {
                bindToInsertStatement(statement, model, 0);
            } else {
                bindToStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (autoIncrement && id > 0) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    public void update(TModel model) {
        update(model, database());
    }

    public void update(TModel model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (!first) {
                sql.append(',');
            }
            first = false;
            sql.append(QueryBuilder.quoteIfNeeded(entry.getKey())).append("=?");
            args.add(entry.getValue());
        }
        sql.append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
        run(wrapper, sql.toString(), args);
    }

    public void delete(TModel model) {
        delete(model, database());
    }

    /** With an auto-incrementing key the model's id goes back to 0. */
    public void delete(TModel model, DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(getTableName()).append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
        run(wrapper, sql.toString(), args);
        if (getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, 0);
        }
    }

    private static void run(DatabaseWrapper wrapper, String sql, List<Object> args) {
        DatabaseStatement statement = wrapper.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindObject(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
