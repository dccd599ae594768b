/*
 * DBFlow table migration that adds an integer activeVehicle column to the
 * PersistentVehicleMetadata table; the column is queued in onPreMigrate and created when the
 * migration executes.
 */
package de.tellero.carnet.oldapp.state.persistence.migration.v3;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;

public class AlterVehicleMetadataMigration extends AlterTableMigration<PersistentVehicleMetadata> {

    public AlterVehicleMetadataMigration(Class<PersistentVehicleMetadata> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite leaves this column NULL for rows that already exist.
        addColumn(SQLiteType.INTEGER, "activeVehicle");
    }
}
