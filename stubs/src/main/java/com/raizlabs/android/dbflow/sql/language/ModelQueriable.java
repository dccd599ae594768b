// Stands in for DBFlow's query running (FlowCursor/ModelQueriable) (DBFlow is not served by any registry): builds the SQL of a From/Where with ? placeholders and runs it on the table's database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelQueriable<T> {
    /** Null for a DELETE. */
    final Select select;
    final Class<T> table;
    final ConditionGroup conditions = ConditionGroup.clause();
    final List<String> orderBy = new ArrayList<String>();

    ModelQueriable(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    private String sql(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        if (select == null) {
            sql.append("DELETE FROM ");
        } else {
            sql.append("SELECT ").append(select.columns()).append(" FROM ");
        }
        sql.append(FlowManager.getTableName(table));
        if (conditions.size() > 0) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        return sql.toString();
    }

    private DatabaseWrapper defaultDatabase() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    /** Runs a SELECT and returns its cursor; runs a DELETE and returns null. */
    public Cursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        String sql = sql(args);
        if (select == null) {
            execute(wrapper, sql, args);
            return null;
        }
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        // Every bound value reaches rawQuery as a string; DBFlow puts the values into the SQL text
        // instead.
        return wrapper.rawQuery(sql, selectionArgs);
    }

    public Cursor query() {
        return query(defaultDatabase());
    }

    public void execute(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        if (cursor != null) {
            cursor.close();
        }
    }

    public void execute() {
        execute(defaultDatabase());
    }

    private static void execute(DatabaseWrapper wrapper, String sql, List<Object> args) {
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

    public List<T> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<T>();
        Cursor cursor = query(wrapper);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<T> queryList() {
        return queryList(defaultDatabase());
    }

    public T querySingle(DatabaseWrapper wrapper) {
        // Builds a model for every matching row and keeps the first, whereas DBFlow's Where adds
        // LIMIT 1 before running the query.
        List<T> list = queryList(wrapper);
        return list.isEmpty() ? null : list.get(0);
    }

    public T querySingle() {
        return querySingle(defaultDatabase());
    }

    /** For a COUNT(*) select: the count; otherwise the first column of the first row, or 0. */
    public long count(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(defaultDatabase());
    }
}
