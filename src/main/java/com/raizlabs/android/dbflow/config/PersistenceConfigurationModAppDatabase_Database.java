/*
 * Sets up the DBFlow database ModAppDatabase at schema version 3, stored outside memory. The
 * constructor does all the work: it registers seven model classes with the shared DatabaseHolder,
 * files the migrations under versions 2 and 3, and fills the inherited models, modelTableNames and
 * modelAdapters collections. The overridden getters only return constants that tell DBFlow how to
 * open the database. The holder passed in must be the one the library later asks for these tables,
 * since each table is bound to this definition only there.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.Migration;

import de.tellero.carnet.app.commuter.model.PersistableAppointment;
import de.tellero.carnet.app.commuter.model.PersistableAppointment_Adapter;
import de.tellero.carnet.app.commuter.model.PersistableDestinationAddress;
import de.tellero.carnet.app.commuter.model.PersistableDestinationAddress_Adapter;
import de.tellero.carnet.app.commuter.model.PersistableParticipant;
import de.tellero.carnet.app.commuter.model.PersistableParticipant_Adapter;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentUser_Adapter;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata_Adapter;
import de.tellero.carnet.app.state.persistence.PersistenceConfiguration;
import de.tellero.carnet.app.state.persistence.migration.v2.AlterVehicleMetadataMigration;
import de.tellero.carnet.app.state.persistence.migration.v3.AlterUserMigration;
import de.tellero.carnet.collection.CollectionContactDb;
import de.tellero.carnet.collection.CollectionContactDb_Adapter;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Adapter;

import java.util.ArrayList;
import java.util.List;

public final class PersistenceConfigurationModAppDatabase_Database extends DatabaseDefinition {
  /**
   * Binds each model class to this definition in the holder, so a lookup by model class leads to
   * this database; each adapter below is also given the same holder and this definition.
   */
  public PersistenceConfigurationModAppDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(PersistableDestinationAddress.class, this);
    holder.putDatabaseForTable(PersistentUser.class, this);
    holder.putDatabaseForTable(PersistableParticipant.class, this);
    holder.putDatabaseForTable(CollectionDb.class, this);
    holder.putDatabaseForTable(PersistentVehicleMetadata.class, this);
    holder.putDatabaseForTable(PersistableAppointment.class, this);
    holder.putDatabaseForTable(CollectionContactDb.class, this);
    // Each list goes into migrationMap before it is filled, and the map keeps that same list
    // object, so the later add calls still land under its version key. Keys are target schema
    // versions: upgrading from 1 to 3 uses the version 2 list and then the version 3 list.
    List<Migration> list;
    list = new ArrayList();
    migrationMap.put(2, list);
    list.add(new AlterVehicleMetadataMigration(PersistentVehicleMetadata.class));
    list = new ArrayList();
    migrationMap.put(3, list);
    list.add(new AlterUserMigration(PersistentUser.class));
    // Fully qualified because the simple name AlterVehicleMetadataMigration is already imported
    // for the version 2 class; here it is added after AlterUserMigration.
    list.add(new de.tellero.carnet.app.state.persistence.migration.v3.AlterVehicleMetadataMigration(PersistentVehicleMetadata.class));
    models.add(PersistableDestinationAddress.class);
    modelTableNames.put("PersistableDestinationAddress", PersistableDestinationAddress.class);
    modelAdapters.put(PersistableDestinationAddress.class, new PersistableDestinationAddress_Adapter(holder, this));
    models.add(PersistentUser.class);
    modelTableNames.put("PersistentUser", PersistentUser.class);
    modelAdapters.put(PersistentUser.class, new PersistentUser_Adapter(holder, this));
    models.add(PersistableParticipant.class);
    modelTableNames.put("PersistableParticipant", PersistableParticipant.class);
    modelAdapters.put(PersistableParticipant.class, new PersistableParticipant_Adapter(holder, this));
    models.add(CollectionDb.class);
    // The table name Collectiondata differs from the class name, so code that resolves a model by
    // table name must use this string to reach CollectionDb; CollectionContactdata below works the
    // same way.
    modelTableNames.put("Collectiondata", CollectionDb.class);
    modelAdapters.put(CollectionDb.class, new CollectionDb_Adapter(holder, this));
    models.add(PersistentVehicleMetadata.class);
    modelTableNames.put("PersistentVehicleMetadata", PersistentVehicleMetadata.class);
    modelAdapters.put(PersistentVehicleMetadata.class, new PersistentVehicleMetadata_Adapter(holder, this));
    models.add(PersistableAppointment.class);
    modelTableNames.put("PersistableAppointment", PersistableAppointment.class);
    modelAdapters.put(PersistableAppointment.class, new PersistableAppointment_Adapter(holder, this));
    models.add(CollectionContactDb.class);
    modelTableNames.put("CollectionContactdata", CollectionContactDb.class);
    modelAdapters.put(CollectionContactDb.class, new CollectionContactDb_Adapter(holder, this));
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
    return "ModAppDatabase";
  }
}
