/*
 * Maps PersistableDestinationAddress objects to and from rows of the
 * `PersistableDestinationAddress` table as a DBFlow ModelAdapter. Writes go through
 * bindToInsertValues and bindToInsertStatement, which bind the eight fields in the column order of
 * the insert query strings. Reads go through loadFromCursor, which finds each column by name.
 * Column properties and name lookups are delegated to PersistableDestinationAddress_Table. The
 * text id column is the row's identity, and getPrimaryConditionClause and exists build on it. The
 * model supplies id rather than the database, so the plain and compiled insert statements are the
 * same.
 */
package de.tellero.carnet.app.commuter.model;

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
	 * Constructs a new {@link ModelAdapter}
	 */
	public PersistableDestinationAddress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<PersistableDestinationAddress> getModelClass() {
		return PersistableDestinationAddress.class;
	}

	@Override
	public final String getTableName() {
		return "`PersistableDestinationAddress`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return PersistableDestinationAddress_Table.getAllColumnProperties();
	}

	@Override
	public final void bindToInsertValues(ContentValues values, PersistableDestinationAddress model) {
		// Each null field is written as an explicit NULL rather than left out, so the
		// ContentValues always carries all eight keys. The keys come from the table class's
		// properties.
		if (model.id != null) {
			values.put(PersistableDestinationAddress_Table.id.getCursorKey(), model.id);
		} else {
			values.putNull(PersistableDestinationAddress_Table.id.getCursorKey());
		}
		// addressType is the only Integer field and goes into the INTEGER column. All other fields
		// are Strings stored as TEXT.
		if (model.addressType != null) {
			values.put(PersistableDestinationAddress_Table.addressType.getCursorKey(), model.addressType);
		} else {
			values.putNull(PersistableDestinationAddress_Table.addressType.getCursorKey());
		}
		if (model.city != null) {
			values.put(PersistableDestinationAddress_Table.city.getCursorKey(), model.city);
		} else {
			values.putNull(PersistableDestinationAddress_Table.city.getCursorKey());
		}
		if (model.country != null) {
			values.put(PersistableDestinationAddress_Table.country.getCursorKey(), model.country);
		} else {
			values.putNull(PersistableDestinationAddress_Table.country.getCursorKey());
		}
		if (model.street != null) {
			values.put(PersistableDestinationAddress_Table.street.getCursorKey(), model.street);
		} else {
			values.putNull(PersistableDestinationAddress_Table.street.getCursorKey());
		}
		if (model.zipCode != null) {
			values.put(PersistableDestinationAddress_Table.zipCode.getCursorKey(), model.zipCode);
		} else {
			values.putNull(PersistableDestinationAddress_Table.zipCode.getCursorKey());
		}
		if (model.region != null) {
			values.put(PersistableDestinationAddress_Table.region.getCursorKey(), model.region);
		} else {
			values.putNull(PersistableDestinationAddress_Table.region.getCursorKey());
		}
		if (model.stateAbbreviation != null) {
			values.put(PersistableDestinationAddress_Table.stateAbbreviation.getCursorKey(), model.stateAbbreviation);
		} else {
			values.putNull(PersistableDestinationAddress_Table.stateAbbreviation.getCursorKey());
		}
	}

	@Override
	public final void bindToContentValues(ContentValues values, PersistableDestinationAddress model) {
		// Updates reuse the insert binding unchanged, including id. No auto-increment column needs
		// separate handling here.
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, PersistableDestinationAddress model, int start) {
		// Positions are 1-based and shifted by start. With start 0, id binds at 1 and
		// stateAbbreviation at 8, matching the placeholder order of getInsertStatementQuery.
		// Reordering these binds means reordering both query column lists too.
		if (model.id != null) {
			statement.bindString(start + 1, model.id);
		} else {
			statement.bindNull(start + 1);
		}
		if (model.addressType != null) {
			// The boxed Integer is unboxed and widened to long for binding.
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
	public final void bindToStatement(DatabaseStatement statement, PersistableDestinationAddress model) {
		// start is 0 because id is already the first placeholder and has no separate binding.
		bindToInsertStatement(statement, model, 0);
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `PersistableDestinationAddress`(`id`,`addressType`,`city`,`country`,`street`,`zipCode`,`region`,`stateAbbreviation`) VALUES (?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Identical to the insert query because id has to be bound in both forms.
		return "INSERT INTO `PersistableDestinationAddress`(`id`,`addressType`,`city`,`country`,`street`,`zipCode`,`region`,`stateAbbreviation`) VALUES (?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// id is a TEXT primary key. Every other column is nullable and has no default.
		return "CREATE TABLE IF NOT EXISTS `PersistableDestinationAddress`(`id` TEXT,`addressType` INTEGER,`city` TEXT,`country` TEXT,`street` TEXT,`zipCode` TEXT,`region` TEXT,`stateAbbreviation` TEXT, PRIMARY KEY(`id`));";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, PersistableDestinationAddress model) {
		// getColumnIndex returns -1 when the cursor has no such column. A projection without a
		// column, or a NULL value, leaves that field null instead of throwing.
		int index_id = cursor.getColumnIndex("id");
		if (index_id != -1 && !cursor.isNull(index_id)) {
			model.id = cursor.getString(index_id);
		} else {
			model.id = null;
		}
		int index_addressType = cursor.getColumnIndex("addressType");
		if (index_addressType != -1 && !cursor.isNull(index_addressType)) {
			// The int read is boxed back into the nullable Integer field.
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
		// Counts rows whose id equals the model's id and reports whether at least one matches.
		return new Select(Method.count()).from(PersistableDestinationAddress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(PersistableDestinationAddress model) {
		ConditionGroup clause = ConditionGroup.clause();
		// The key is a single column, so equality on id alone identifies the row.
		clause.and(PersistableDestinationAddress_Table.id.eq(model.id));
		return clause;
	}

	@Override
	public final PersistableDestinationAddress newInstance() {
		return new PersistableDestinationAddress();
	}

	@Override
	public final BaseProperty getProperty(String name) {
		// An unknown column name makes the table lookup throw IllegalArgumentException.
		return PersistableDestinationAddress_Table.getProperty(name);
	}
}
