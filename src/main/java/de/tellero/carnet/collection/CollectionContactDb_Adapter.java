/*
 * Maps CollectionContactDb objects to and from rows of the CollectionContactdata table for DBFlow:
 * it supplies the create and insert SQL, binds model fields to ContentValues or statement slots,
 * fills models from cursors and builds the id condition that exists uses. The column order is
 * shared by getCreationQuery, both insert queries, the bind methods and
 * CollectionContactDb_Table.getAllColumnProperties, so adding or moving a column means changing
 * all of them together. The id column is the autoincrement key: the plain insert path leaves it
 * out and updateAutoIncrement writes the new value back.
 */
package de.tellero.carnet.collection;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This database adapter is used for interacting with the Database.
 */
public final class CollectionContactDb_Adapter extends ModelAdapter<CollectionContactDb> {
  /**
   * Constructor that takes in a DatabaseHolder and DatabaseDefinition; only the DatabaseDefinition is used.
   */
  public CollectionContactDb_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is ignored; only the database definition reaches ModelAdapter.
    super(databaseDefinition);
  }

  @Override
  public final Class<CollectionContactDb> getModelClass() {
    return CollectionContactDb.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name can be dropped straight into SQL strings.
    return "`CollectionContactdata`";
  }

  @Override
  public final void updateAutoIncrement(CollectionContactDb model, Number id) {
    // Receives the key SQLite assigned on insert; converting through longValue accepts any Number
    // subtype.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(CollectionContactDb model) {
    // Returns the boxed key as is, so a model that was never inserted yields null.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The same fourteen properties, id first, in table column order.
    return CollectionContactDb_Table.getAllColumnProperties();
  }

  /**
   * Fills the thirteen non-key columns; every null field is written as an explicit SQL NULL, so an
   * update clears the stored value instead of leaving it. City through stateAbbreviation are read
   * through getters, the rest straight from fields.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      CollectionContactDb model) {
    if (model.user_id != null) {
      values.put(CollectionContactDb_Table.user_id.getCursorKey(), model.user_id);
    } else {
      values.putNull(CollectionContactDb_Table.user_id.getCursorKey());
    }
    if (model.name != null) {
      values.put(CollectionContactDb_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(CollectionContactDb_Table.name.getCursorKey());
    }
    if (model.name_py != null) {
      values.put(CollectionContactDb_Table.name_py.getCursorKey(), model.name_py);
    } else {
      values.putNull(CollectionContactDb_Table.name_py.getCursorKey());
    }
    if (model.pathOfUserThumbnail != null) {
      values.put(CollectionContactDb_Table.pathOfUserThumbnail.getCursorKey(), model.pathOfUserThumbnail);
    } else {
      values.putNull(CollectionContactDb_Table.pathOfUserThumbnail.getCursorKey());
    }
    if (model.latitude != null) {
      values.put(CollectionContactDb_Table.latitude.getCursorKey(), model.latitude);
    } else {
      values.putNull(CollectionContactDb_Table.latitude.getCursorKey());
    }
    if (model.longitude != null) {
      values.put(CollectionContactDb_Table.longitude.getCursorKey(), model.longitude);
    } else {
      values.putNull(CollectionContactDb_Table.longitude.getCursorKey());
    }
    if (model.getCity() != null) {
      values.put(CollectionContactDb_Table.city.getCursorKey(), model.getCity());
    } else {
      values.putNull(CollectionContactDb_Table.city.getCursorKey());
    }
    if (model.getCountry() != null) {
      values.put(CollectionContactDb_Table.country.getCursorKey(), model.getCountry());
    } else {
      values.putNull(CollectionContactDb_Table.country.getCursorKey());
    }
    if (model.getStreet() != null) {
      values.put(CollectionContactDb_Table.street.getCursorKey(), model.getStreet());
    } else {
      values.putNull(CollectionContactDb_Table.street.getCursorKey());
    }
    if (model.getZipCode() != null) {
      values.put(CollectionContactDb_Table.zipCode.getCursorKey(), model.getZipCode());
    } else {
      values.putNull(CollectionContactDb_Table.zipCode.getCursorKey());
    }
    if (model.getRegion() != null) {
      values.put(CollectionContactDb_Table.region.getCursorKey(), model.getRegion());
    } else {
      values.putNull(CollectionContactDb_Table.region.getCursorKey());
    }
    if (model.getStateAbbreviation() != null) {
      values.put(CollectionContactDb_Table.stateAbbreviation.getCursorKey(), model.getStateAbbreviation());
    } else {
      values.putNull(CollectionContactDb_Table.stateAbbreviation.getCursorKey());
    }
    if (model.address != null) {
      values.put(CollectionContactDb_Table.address.getCursorKey(), model.address);
    } else {
      values.putNull(CollectionContactDb_Table.address.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      CollectionContactDb model) {
    // A null id becomes an explicit NULL; when these values feed an insert, SQLite assigns the
    // next key for a NULL INTEGER PRIMARY KEY.
    if (model.id != null) {
      values.put(CollectionContactDb_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(CollectionContactDb_Table.id.getCursorKey());
    }
    bindToInsertValues(values, model);
  }

  /**
   * Binds the same thirteen columns to positions start+1 through start+13. With start 0 they fill
   * the thirteen placeholders of getInsertStatementQuery; with start 1, as bindToStatement passes,
   * user_id lands at 2 and address at 14, after the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      CollectionContactDb model, int start) {
    if (model.user_id != null) {
      statement.bindString(start + 1, model.user_id);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.name != null) {
      statement.bindString(start + 2, model.name);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.name_py != null) {
      statement.bindString(start + 3, model.name_py);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.pathOfUserThumbnail != null) {
      statement.bindString(start + 4, model.pathOfUserThumbnail);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.latitude != null) {
      // Latitude and longitude go in as REAL through bindDouble, unboxing the non-null Double.
      statement.bindDouble(start + 5, model.latitude);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.longitude != null) {
      statement.bindDouble(start + 6, model.longitude);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getCity() != null) {
      statement.bindString(start + 7, model.getCity());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getCountry() != null) {
      statement.bindString(start + 8, model.getCountry());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getStreet() != null) {
      statement.bindString(start + 9, model.getStreet());
    } else {
      statement.bindNull(start + 9);
    }
    if (model.getZipCode() != null) {
      statement.bindString(start + 10, model.getZipCode());
    } else {
      statement.bindNull(start + 10);
    }
    if (model.getRegion() != null) {
      statement.bindString(start + 11, model.getRegion());
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getStateAbbreviation() != null) {
      statement.bindString(start + 12, model.getStateAbbreviation());
    } else {
      statement.bindNull(start + 12);
    }
    if (model.address != null) {
      statement.bindString(start + 13, model.address);
    } else {
      statement.bindNull(start + 13);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      CollectionContactDb model) {
    // Slot 1 holds the id, matching the leading id column of getCompiledStatementQuery.
    if (model.id != null) {
      statement.bindLong(1, model.id);
    } else {
      statement.bindNull(1);
    }
    // Offset 1 shifts the remaining columns to slots 2 through 14.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Thirteen placeholders and no id, so SQLite picks the key.
    return "INSERT INTO `CollectionContactdata`(`user_id`,`name`,`name_py`,`pathOfUserThumbnail`,`latitude`,`longitude`,`city`,`country`,`street`,`zipCode`,`region`,`stateAbbreviation`,`address`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  @Override
  public final String getCompiledStatementQuery() {
    // Fourteen placeholders; the id is supplied explicitly and bound by bindToStatement.
    return "INSERT INTO `CollectionContactdata`(`id`,`user_id`,`name`,`name_py`,`pathOfUserThumbnail`,`latitude`,`longitude`,`city`,`country`,`street`,`zipCode`,`region`,`stateAbbreviation`,`address`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on id keeps SQLite from reusing the keys of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `CollectionContactdata`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` TEXT,`name` TEXT,`name_py` TEXT,`pathOfUserThumbnail` TEXT,`latitude` REAL,`longitude` REAL,`city` TEXT,`country` TEXT,`street` TEXT,`zipCode` TEXT,`region` TEXT,`stateAbbreviation` TEXT,`address` TEXT);";
  }

  /**
   * Each column is looked up by name; a column missing from the cursor (index -1) or holding SQL
   * NULL sets the field to null, so a cursor with only some columns clears the rest of the model.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CollectionContactDb model) {
    int indexid = cursor.getColumnIndex("id");
    // The isNull check keeps a stored NULL as a null Long instead of whatever getLong would return
    // for it.
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.user_id = cursor.getString(indexuser_id);
    } else {
      model.user_id = null;
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.name = cursor.getString(indexname);
    } else {
      model.name = null;
    }
    int indexname_py = cursor.getColumnIndex("name_py");
    if (indexname_py != -1 && !cursor.isNull(indexname_py)) {
      model.name_py = cursor.getString(indexname_py);
    } else {
      model.name_py = null;
    }
    int indexpathOfUserThumbnail = cursor.getColumnIndex("pathOfUserThumbnail");
    if (indexpathOfUserThumbnail != -1 && !cursor.isNull(indexpathOfUserThumbnail)) {
      model.pathOfUserThumbnail = cursor.getString(indexpathOfUserThumbnail);
    } else {
      model.pathOfUserThumbnail = null;
    }
    int indexlatitude = cursor.getColumnIndex("latitude");
    if (indexlatitude != -1 && !cursor.isNull(indexlatitude)) {
      model.latitude = cursor.getDouble(indexlatitude);
    } else {
      model.latitude = null;
    }
    int indexlongitude = cursor.getColumnIndex("longitude");
    if (indexlongitude != -1 && !cursor.isNull(indexlongitude)) {
      model.longitude = cursor.getDouble(indexlongitude);
    } else {
      model.longitude = null;
    }
    int indexcity = cursor.getColumnIndex("city");
    if (indexcity != -1 && !cursor.isNull(indexcity)) {
      // City and the address parts after it go through setters, unlike the plain fields above.
      model.setCity(cursor.getString(indexcity));
    } else {
      model.setCity(null);
    }
    int indexcountry = cursor.getColumnIndex("country");
    if (indexcountry != -1 && !cursor.isNull(indexcountry)) {
      model.setCountry(cursor.getString(indexcountry));
    } else {
      model.setCountry(null);
    }
    int indexstreet = cursor.getColumnIndex("street");
    if (indexstreet != -1 && !cursor.isNull(indexstreet)) {
      model.setStreet(cursor.getString(indexstreet));
    } else {
      model.setStreet(null);
    }
    int indexzipCode = cursor.getColumnIndex("zipCode");
    if (indexzipCode != -1 && !cursor.isNull(indexzipCode)) {
      model.setZipCode(cursor.getString(indexzipCode));
    } else {
      model.setZipCode(null);
    }
    int indexregion = cursor.getColumnIndex("region");
    if (indexregion != -1 && !cursor.isNull(indexregion)) {
      model.setRegion(cursor.getString(indexregion));
    } else {
      model.setRegion(null);
    }
    int indexstateAbbreviation = cursor.getColumnIndex("stateAbbreviation");
    if (indexstateAbbreviation != -1 && !cursor.isNull(indexstateAbbreviation)) {
      model.setStateAbbreviation(cursor.getString(indexstateAbbreviation));
    } else {
      model.setStateAbbreviation(null);
    }
    int indexaddress = cursor.getColumnIndex("address");
    if (indexaddress != -1 && !cursor.isNull(indexaddress)) {
      model.address = cursor.getString(indexaddress);
    } else {
      model.address = null;
    }
  }

  /**
   * Ids of zero or below answer false without a query. For a null or positive id it counts rows
   * matching getPrimaryConditionClause: id 7 yields a COUNT with WHERE id = 7 and true when that
   * row exists; id 0 fails both tests, since 0 > 0 is false and it is not null, and returns false.
   */
  @Override
  public final boolean exists(CollectionContactDb model, DatabaseWrapper wrapper) {
    return ((model.id != null && model.id > 0) || model.id == null) && new Select(Method.count()).from(CollectionContactDb.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      CollectionContactDb model) {
    // The primary condition matches on id alone, so rows that differ only in id count as distinct
    // records.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CollectionContactDb_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final CollectionContactDb newInstance() {
    return new CollectionContactDb();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to CollectionContactDb_Table, which throws IllegalArgumentException for unknown
    // column names.
    return CollectionContactDb_Table.getProperty(name);
  }
}
