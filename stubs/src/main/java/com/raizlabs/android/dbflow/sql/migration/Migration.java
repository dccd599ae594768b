// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.migration.Migration (DBFlow is not served by any registry): one step of a schema upgrade.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
