/*
 * Adds an INTEGER column named guestUser to the PersistentVehicleMetadata table through a DBFlow
 * ALTER TABLE migration; existing rows hold NULL there, since no default is given.
 */
package de.tellero.carnet.app.state.persistence.migration.v2;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;

public class AlterVehicleMetadataMigration extends AlterTableMigration<PersistentVehicleMetadata> {

    public AlterVehicleMetadataMigration(Class<PersistentVehicleMetadata> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "guestUser");
    }
}
