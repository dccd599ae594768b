/*
 * DBFlow table migration that adds a TEXT column named encryptedPassword to the PersistentUser
 * table by queuing it before the migration runs.
 */
package de.tellero.carnet.oldapp.state.persistence.migration.v3;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.tellero.carnet.oldapp.state.model.PersistentUser;

public class AlterUserMigration extends AlterTableMigration<PersistentUser> {

    public AlterUserMigration(Class<PersistentUser> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows that already exist get NULL in this column.
        addColumn(SQLiteType.TEXT, "encryptedPassword");
    }
}
