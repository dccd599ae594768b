/*
 * Maps PersistableDestinationAddress objects to and from rows of a SQLite table through DBFlow's
 * ModelAdapter contract. Writes go either through ContentValues keyed by column name or through a
 * prepared statement whose placeholders are bound by position. Those positions follow the same
 * column order as the INSERT text and the CREATE TABLE text, so all three must change together.
 * Reads copy each column from a Cursor back into the model's package-visible fields. Existence
 * checks count rows matching the text primary key id, and column names and Property objects come
 * from PersistableDestinationAddress_Table.
 */
package de.tellero.carnet.oldapp.commuter.model;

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

public final class PersistableDestinationAddress_Adapter extends ModelAdapter<PersistableDestinationAddress> {
  /**
   * Hands the database definition this table belongs to on to the superclass.
   */
  public PersistableDestinationAddress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_PersistableDestinationAddress) {
    super(databaseDefinition_PersistableDestinationAddress);
  }

  @Override
  public final Class<PersistableDestinationAddress> getModelClass() {
    return PersistableDestinationAddress.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted to match the quoted table name used in every SQL string below.
    return "`PersistableDestinationAddress`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersistableDestinationAddress_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      PersistableDestinationAddress model) {
    // The id is written on insert because it is a caller-supplied text key, not one SQLite
    // assigns.
    if (model.id != null) {
      contentValues.put(PersistableDestinationAddress_Table.id.getCursorKey(), model.id);
    } else {
      // putNull keeps the key present, so an update stores NULL in that column instead of leaving
      // the old value untouched.
      contentValues.putNull(PersistableDestinationAddress_Table.id.getCursorKey());
    }

    if (model.addressType != null) {
      // addressType is an Integer, so it goes into the INTEGER column while every other field is
      // text.
      contentValues.put(PersistableDestinationAddress_Table.addressType.getCursorKey(), model.addressType);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.addressType.getCursorKey());
    }

    if (model.city != null) {
      contentValues.put(PersistableDestinationAddress_Table.city.getCursorKey(), model.city);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.city.getCursorKey());
    }

    if (model.country != null) {
      contentValues.put(PersistableDestinationAddress_Table.country.getCursorKey(), model.country);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.country.getCursorKey());
    }

    if (model.street != null) {
      contentValues.put(PersistableDestinationAddress_Table.street.getCursorKey(), model.street);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.street.getCursorKey());
    }

    if (model.zipCode != null) {
      contentValues.put(PersistableDestinationAddress_Table.zipCode.getCursorKey(), model.zipCode);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.zipCode.getCursorKey());
    }

    if (model.region != null) {
      contentValues.put(PersistableDestinationAddress_Table.region.getCursorKey(), model.region);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.region.getCursorKey());
    }

    if (model.stateAbbreviation != null) {
      contentValues.put(PersistableDestinationAddress_Table.stateAbbreviation.getCursorKey(), model.stateAbbreviation);
    } else {
      contentValues.putNull(PersistableDestinationAddress_Table.stateAbbreviation.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      PersistableDestinationAddress model) {
    // Update values are the same as insert values because no auto-increment column has to be kept
    // out of the insert.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      PersistableDestinationAddress model, int start) {
    // Placeholders are 1-based and shifted by start; with start 0, id binds to index 1 and
    // stateAbbreviation to index 8, matching the eight ? marks of the INSERT query.
    if (model.id != null) {
      statement.bindString(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.addressType != null) {
      // The boxed Integer is unboxed and widened to long for bindLong.
      statement.bindLong(start + 2, model.addressType);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.city != null) {
      statement.bindString(start + 3, model.city);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.country != null) {
      statement.bindString(start + 4, model.country);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.street != null) {
      statement.bindString(start + 5, model.street);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.zipCode != null) {
      statement.bindString(start + 6, model.zipCode);
    } else {
      statement.bindNull(start + 6);
    }

    if (model.region != null) {
      statement.bindString(start + 7, model.region);
    } else {
      statement.bindNull(start + 7);
    }

    if (model.stateAbbreviation != null) {
      statement.bindString(start + 8, model.stateAbbreviation);
    } else {
      statement.bindNull(start + 8);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      PersistableDestinationAddress model) {
    // Offset 0 is used because no separate key column precedes the others, so full binding and
    // insert binding are identical.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Column order here fixes the placeholder positions used by bindToInsertStatement.
    return "INSERT INTO `PersistableDestinationAddress`(`id`,`addressType`,`city`,`country`,`street`,`zipCode`,`region`,`stateAbbreviation`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the plain insert query because every column, including id, is written on
    // insert.
    return "INSERT INTO `PersistableDestinationAddress`(`id`,`addressType`,`city`,`country`,`street`,`zipCode`,`region`,`stateAbbreviation`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, so saving a second address with the same id matches the existing row
    // in exists and getPrimaryConditionClause.
    return "CREATE TABLE IF NOT EXISTS `PersistableDestinationAddress`(`id` TEXT,`addressType` INTEGER,`city` TEXT,`country` TEXT,`street` TEXT,`zipCode` TEXT,`region` TEXT,`stateAbbreviation` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersistableDestinationAddress model) {
    // Columns are found by name, so a cursor whose projection lacks a column gives -1 and leaves
    // that field null instead of failing; a SQL NULL also becomes null.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }

    int index_addressType = cursor.getColumnIndex("addressType");
    if (index_addressType != -1 && !cursor.isNull(index_addressType)) {
      // getInt returns a primitive, which is boxed into the Integer field.
      model.addressType = cursor.getInt(index_addressType);
    } else {
      model.addressType = null;
    }

    int index_city = cursor.getColumnIndex("city");
    if (index_city != -1 && !cursor.isNull(index_city)) {
      model.city = cursor.getString(index_city);
    } else {
      model.city = null;
    }

    int index_country = cursor.getColumnIndex("country");
    if (index_country != -1 && !cursor.isNull(index_country)) {
      model.country = cursor.getString(index_country);
    } else {
      model.country = null;
    }

    int index_street = cursor.getColumnIndex("street");
    if (index_street != -1 && !cursor.isNull(index_street)) {
      model.street = cursor.getString(index_street);
    } else {
      model.street = null;
    }

    int index_zipCode = cursor.getColumnIndex("zipCode");
    if (index_zipCode != -1 && !cursor.isNull(index_zipCode)) {
      model.zipCode = cursor.getString(index_zipCode);
    } else {
      model.zipCode = null;
    }

    int index_region = cursor.getColumnIndex("region");
    if (index_region != -1 && !cursor.isNull(index_region)) {
      model.region = cursor.getString(index_region);
    } else {
      model.region = null;
    }

    int index_stateAbbreviation = cursor.getColumnIndex("stateAbbreviation");
    if (index_stateAbbreviation != -1 && !cursor.isNull(index_stateAbbreviation)) {
      model.stateAbbreviation = cursor.getString(index_stateAbbreviation);
    } else {
      model.stateAbbreviation = null;
    }

  }

  @Override
  public final boolean exists(PersistableDestinationAddress model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) restricted to this model's id and reports true when at least one row
    // matches.
    return new Select(Method.count())
    .from(PersistableDestinationAddress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersistableDestinationAddress model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row, so two addresses with the same id but different other fields are
    // treated as the same row.
    clause.and(PersistableDestinationAddress_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final PersistableDestinationAddress newInstance() {
    return new PersistableDestinationAddress();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for a name that is not
    // one of this table's columns.
    return PersistableDestinationAddress_Table.getProperty(name);
  }
}
