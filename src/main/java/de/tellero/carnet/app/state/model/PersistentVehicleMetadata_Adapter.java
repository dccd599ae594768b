package de.tellero.carnet.app.state.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class PersistentVehicleMetadata_Adapter extends ModelAdapter<PersistentVehicleMetadata> {

  public PersistentVehicleMetadata_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * @return A new instance of {@link PersistentVehicleMetadata}
   */
  @Override
  public final PersistentVehicleMetadata newInstance() {
    return new PersistentVehicleMetadata();
  }

  /**
   * @return The {@link Class} that this adapter adapts.
   */
  @Override
  public final Class<PersistentVehicleMetadata> getModelClass() {
    return PersistentVehicleMetadata.class;
  }

  /**
   * @param property String name of property
   * @return The {@link IProperty} that represents this name for this adapter.
   */
  @Override
  public final BaseProperty getProperty(String property) {
    return PersistentVehicleMetadata_Table.getProperty(property);
  }

  /**
   * Sets the autoincrement id created in the DB back to the model.
   *
   * @param model    The model to update.
   * @param autoincrementId The new id to assign to the model.
   */
  @Override
  public final void updateAutoIncrement(PersistentVehicleMetadata model, Number autoincrementId) {
    // The id field is an int, so the row id is narrowed with intValue().
    model.id =  autoincrementId.intValue();
  }

  /**
   * Returns the autoincrement id from the {@link PersistentVehicleMetadata}.

   * @param model The model to get the id from
   * @return The autoincrement id number.
   */
  @Override
  public final Number getAutoIncrementingId(PersistentVehicleMetadata model) {
    return model.id;
  }

  /**
   * Returns the column name of the autoincrement primary key.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * @return An array of all of the Converted {@link IProperty} that represent the columns that
   * make up the {@link PersistentVehicleMetadata}'s model.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersistentVehicleMetadata_Table.getAllColumnProperties();
  }

  /**
   * Binds the model's values, without the autoincrement id, into the {@link ContentValues}.
   *
   * @param model                      The model to save.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PersistentVehicleMetadata model) {
    // Only the user's id is written into user_id. The PersistentUser row itself is not saved here.
    if (model.user != null) {
      values.put(PersistentVehicleMetadata_Table.user_id.getCursorKey(), model.user.id);
    } else {
      values.putNull("`user_id`");
    }
    if (model.vin != null) {
      values.put(PersistentVehicleMetadata_Table.vin.getCursorKey(), model.vin);
    } else {
      values.putNull(PersistentVehicleMetadata_Table.vin.getCursorKey());
    }
    if (model.modelCode != null) {
      values.put(PersistentVehicleMetadata_Table.modelCode.getCursorKey(), model.modelCode);
    } else {
      values.putNull(PersistentVehicleMetadata_Table.modelCode.getCursorKey());
    }
    // Stored as 1 or 0. loadFromCursor treats only 1 as true.
    values.put(PersistentVehicleMetadata_Table.activeVehicle.getCursorKey(), model.activeVehicle ? 1 : 0);
    // getEngineTypeName also copies the enum's name into the model, so binding can change the
    // model's engineTypeName.
    if (model.getEngineTypeName() != null) {
      values.put(PersistentVehicleMetadata_Table.engineTypeName.getCursorKey(), model.getEngineTypeName());
    } else {
      values.putNull(PersistentVehicleMetadata_Table.engineTypeName.getCursorKey());
    }
  }

  /**
   * Binds the id and the insert values into the {@link ContentValues}.
   *
   * @param model                      The model to save
   */
  @Override
  public final void bindToContentValues(ContentValues values, PersistentVehicleMetadata model) {
    // Puts the id first, then the same five values as an insert.
    values.put(PersistentVehicleMetadata_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the specified model's values to the insert statement as ordered-parameters.
   *
   * @param databaseStatement The insert statement.
   * @param model             The model to bind.
   * @param start             The index to start binding at. ex: 0 for no binding id, 1 for with binding id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      PersistentVehicleMetadata model, int start) {
    // Positions start+1 to start+5 must follow the column order of getInsertStatementQuery:
    // user_id, vin, modelCode, activeVehicle, engineTypeName. start is 0 without the id and 1 with
    // it.
    if (model.user != null) {
      databaseStatement.bindLong(start + 1, model.user.id);
    } else {
      databaseStatement.bindNull(start + 1);
    }
    if (model.vin != null) {
      databaseStatement.bindString(start + 2, model.vin);
    } else {
      databaseStatement.bindNull(start + 2);
    }
    if (model.modelCode != null) {
      databaseStatement.bindString(start + 3, model.modelCode);
    } else {
      databaseStatement.bindNull(start + 3);
    }
    databaseStatement.bindLong(start + 4, model.activeVehicle ? 1 : 0);
    if (model.getEngineTypeName() != null) {
      databaseStatement.bindString(start + 5, model.getEngineTypeName());
    } else {
      databaseStatement.bindNull(start + 5);
    }
  }

  /**
   * Binds the id and the model's values to the statement.
   *
   * @param databaseStatement The statement to bind.
   * @param model             The model to bind from.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      PersistentVehicleMetadata model) {
    // Position 1 is the id, which matches getCompiledStatementQuery. The remaining values shift to
    // positions 2 to 6.
    databaseStatement.bindLong(1, model.id);
    bindToInsertStatement(databaseStatement, model, 1);
  }

  /**
   * @return The insert statement for this adapter. Note that this is without the id and with the value params.
   */
  @Override
  public final String getInsertStatementQuery() {
    // Column order here and in the compiled query must match the bind order in
    // bindToInsertStatement.
    return "INSERT INTO `PersistentVehicleMetadata`(`user_id`,`vin`,`modelCode`,`activeVehicle`,`engineTypeName`) VALUES (?,?,?,?,?)";
  }

  /**
   * @return The insert statement including the id column.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersistentVehicleMetadata`(`id`,`user_id`,`vin`,`modelCode`,`activeVehicle`,`engineTypeName`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * @return The creation DB statement for the table represented by this adapter.
   */
  @Override
  public final String getCreationQuery() {
    // The foreign key uses NO ACTION, so deleting a user does not remove or update that user's
    // vehicle rows. The user table name is resolved at runtime.
    return "CREATE TABLE IF NOT EXISTS `PersistentVehicleMetadata`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`vin` TEXT,`modelCode` TEXT,`activeVehicle` INTEGER,`engineTypeName` TEXT, FOREIGN KEY(`user_id`) REFERENCES "
      + FlowManager.getTableName(PersistentUser.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Loads a single {@link PersistentVehicleMetadata} from the DB {@link Cursor}.
   *
   * @param cursor The cursor to load from
   * @param model     The model to store the value in.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, PersistentVehicleMetadata model) {
    // Missing or NULL columns fall back to 0, null or false, so a reused model does not keep old
    // values.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getInt(indexid);
    } else {
      model.id = 0;
    }

    // This runs one extra query per row to load the user. A NULL or missing user_id leaves
    // model.user unchanged rather than clearing it.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if(indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.user = new Select()
      .from(PersistentUser.class).where()
      .and(PersistentUser_Table.id.eq(cursor.getInt(indexuser_id)))
      .querySingle();
    }

    int indexvin = cursor.getColumnIndex("vin");
    if(indexvin != -1 && !cursor.isNull(indexvin)) {
      model.vin = cursor.getString(indexvin);
    } else {
      model.vin = null;
    }

    int indexmodelCode = cursor.getColumnIndex("modelCode");
    if(indexmodelCode != -1 && !cursor.isNull(indexmodelCode)) {
      model.modelCode = cursor.getString(indexmodelCode);
    } else {
      model.modelCode = null;
    }

    int indexactiveVehicle = cursor.getColumnIndex("activeVehicle");
    if(indexactiveVehicle != -1 && !cursor.isNull(indexactiveVehicle)) {
      // Any value other than 1 reads as false.
      model.activeVehicle = cursor.getInt(indexactiveVehicle) == 1;
    } else {
      model.activeVehicle = false;
    }

    int indexengineTypeName = cursor.getColumnIndex("engineTypeName");
    if(indexengineTypeName != -1 && !cursor.isNull(indexengineTypeName)) {
      // Only the name is loaded, and the enum is resolved later by getEngineType. The engineType
      // field is not cleared. On a reused instance an enum already set therefore wins over the
      // loaded name.
      model.setEngineTypeName(cursor.getString(indexengineTypeName));
    } else {
      model.setEngineTypeName(null);
    }
  }

  /**
   * Checks whether this object is already saved.
   *
   * @param model The model to check
   * @param databaseWrapper       The DB to check existence from
   * @return true if it already exists in the DB.
   */
  @Override
  public final boolean exists(PersistentVehicleMetadata model, DatabaseWrapper databaseWrapper) {
    // Ids of 0 or less count as unsaved without querying, and 0 is the default for a new instance.
    return model.id > 0
    && new Select(Method.count())
    .from(PersistentVehicleMetadata.class)
    .where(getPrimaryConditionClause(model))
    .count(databaseWrapper) > 0;
  }

  /**
   * Returns the {@link ConditionGroup} of the {@link PersistentVehicleMetadata}'s primary key.
   *  @param model The model to retrieve the primary key {@link ConditionGroup} from
   *  @return A new {@link ConditionGroup} containing the primary key condition
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(PersistentVehicleMetadata model) {
    // The primary key is the id column alone.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PersistentVehicleMetadata_Table.id.eq(model.id));
    return clause;
  }
}
