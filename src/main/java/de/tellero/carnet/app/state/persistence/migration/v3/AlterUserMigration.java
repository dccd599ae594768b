/*
 * Adds a TEXT column named encryptedPassword to the PersistentUser table through a DBFlow ALTER
 * TABLE migration; existing rows hold NULL, as no default is set.
 */
package de.tellero.carnet.app.state.persistence.migration.v3;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.tellero.carnet.app.state.model.PersistentUser;

public class AlterUserMigration extends AlterTableMigration<PersistentUser> {
    public AlterUserMigration(Class<PersistentUser> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT,  "encryptedPassword");
    }
}
