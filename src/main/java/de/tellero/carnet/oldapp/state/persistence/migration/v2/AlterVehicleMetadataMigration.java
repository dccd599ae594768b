/*
 * DBFlow table migration that adds an integer guestUser column to the PersistentVehicleMetadata
 * table; addColumn only queues the ALTER TABLE, which runs when the migration itself executes.
 */
package de.tellero.carnet.oldapp.state.persistence.migration.v2;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;

public class AlterVehicleMetadataMigration extends AlterTableMigration<PersistentVehicleMetadata> {

    public AlterVehicleMetadataMigration(Class<PersistentVehicleMetadata> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite fills the new column with NULL for rows that already exist.
        addColumn(SQLiteType.INTEGER, "guestUser");
    }
}
