/*
 * Sets up the DBFlow database OldModAppDatabase at schema version 3 for the model classes in the
 * oldapp packages. The constructor binds five model classes to this definition in the holder,
 * files the migrations for versions 2 and 3, and fills the inherited model, table-name and adapter
 * collections. Unlike ModAppDatabase, no collection tables are registered. The remaining methods
 * return fixed settings for opening the database.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.Migration;

import de.tellero.carnet.oldapp.commuter.model.PersistableAppointment;
import de.tellero.carnet.oldapp.commuter.model.PersistableAppointment_Adapter;
import de.tellero.carnet.oldapp.commuter.model.PersistableDestinationAddress;
import de.tellero.carnet.oldapp.commuter.model.PersistableDestinationAddress_Adapter;
import de.tellero.carnet.oldapp.commuter.model.PersistableParticipant;
import de.tellero.carnet.oldapp.commuter.model.PersistableParticipant_Adapter;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentUser_Adapter;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata_Adapter;
import de.tellero.carnet.oldapp.state.persistence.PersistenceConfiguration;
import de.tellero.carnet.oldapp.state.persistence.migration.v2.AlterVehicleMetadataMigration;
import de.tellero.carnet.oldapp.state.persistence.migration.v3.AlterUserMigration;

import java.util.ArrayList;
import java.util.List;

public final class PersistenceConfigurationOldModAppDatabase_Database extends DatabaseDefinition {
  public PersistenceConfigurationOldModAppDatabase_Database(DatabaseHolder holder) {
    // Only these five oldapp classes are bound here; each import resolves to the oldapp package,
    // not to the app classes with the same simple names.
    holder.putDatabaseForTable(PersistableParticipant.class, this);
    holder.putDatabaseForTable(PersistentVehicleMetadata.class, this);
    holder.putDatabaseForTable(PersistableDestinationAddress.class, this);
    holder.putDatabaseForTable(PersistableAppointment.class, this);
    holder.putDatabaseForTable(PersistentUser.class, this);
    // The list object is stored before it is filled; because the map holds that same object, later
    // adds still count for that version. Version 2 holds one migration, version 3 holds two.
    List<Migration> list;
    list = new ArrayList();
    migrationMap.put(2, list);
    list.add(new AlterVehicleMetadataMigration(PersistentVehicleMetadata.class));
    list = new ArrayList();
    migrationMap.put(3, list);
    list.add(new AlterUserMigration(PersistentUser.class));
    // Fully qualified to tell this version 3 class apart from the imported version 2 class of the
    // same simple name.
    list.add(new de.tellero.carnet.oldapp.state.persistence.migration.v3.AlterVehicleMetadataMigration(PersistentVehicleMetadata.class));
    models.add(PersistableParticipant.class);
    // Each model needs all three entries: its class in models, its table name in modelTableNames
    // and its adapter in modelAdapters; here every table name equals the simple class name.
    modelTableNames.put("PersistableParticipant", PersistableParticipant.class);
    modelAdapters.put(PersistableParticipant.class, new PersistableParticipant_Adapter(holder, this));
    models.add(PersistentVehicleMetadata.class);
    modelTableNames.put("PersistentVehicleMetadata", PersistentVehicleMetadata.class);
    modelAdapters.put(PersistentVehicleMetadata.class, new PersistentVehicleMetadata_Adapter(holder, this));
    models.add(PersistableDestinationAddress.class);
    modelTableNames.put("PersistableDestinationAddress", PersistableDestinationAddress.class);
    modelAdapters.put(PersistableDestinationAddress.class, new PersistableDestinationAddress_Adapter(holder, this));
    models.add(PersistableAppointment.class);
    modelTableNames.put("PersistableAppointment", PersistableAppointment.class);
    modelAdapters.put(PersistableAppointment.class, new PersistableAppointment_Adapter(holder, this));
    models.add(PersistentUser.class);
    modelTableNames.put("PersistentUser", PersistentUser.class);
    modelAdapters.put(PersistentUser.class, new PersistentUser_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return PersistenceConfiguration.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 3;
  }

  @Override
  public final String getDatabaseName() {
    return "OldModAppDatabase";
  }
}
