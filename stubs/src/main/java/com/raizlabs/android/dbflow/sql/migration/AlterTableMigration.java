// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.migration.AlterTableMigration (DBFlow is not served by any registry): adds columns to a model's table.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<TModel> implements Migration {
    private final Class<TModel> table;
    private final List<String> columnDefinitions = new ArrayList<String>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    /** Queues one column; added when the migration runs. */
    public AlterTableMigration<TModel> addColumn(SQLiteType type, String columnName) {
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public final void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        // Runs ALTER TABLE for every queued column, so SQLite fails on one that already exists,
        // whereas DBFlow first reads the table's columns and skips those already present.
        for (String column : columnDefinitions) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
