/*
 * Holds one typed Property per column of the `PersistableDestinationAddress` table, plus a lookup
 * from column name to property. The adapter uses these properties for cursor keys and query
 * conditions. getAllColumnProperties lists the columns in the same order as the adapter's insert
 * query. getProperty backtick-quotes the name and then switches on it. PROPERTY_CONVERTER exposes
 * that same lookup through the content-provider converter interface.
 */
package de.tellero.carnet.app.commuter.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistableDestinationAddress_Table {
	/**
	 * Delegates to getProperty, so unknown names throw here as well.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String name) {
			return PersistableDestinationAddress_Table.getProperty(name);
		}
	};

	/**
	 * Primary key
	 */
	public static final Property<String> id =
			new Property(PersistableDestinationAddress.class, "id");

	/**
	 * Typed Integer to match the INTEGER column and the model's nullable Integer field.
	 */
	public static final Property<Integer> addressType =
			new Property(PersistableDestinationAddress.class, "addressType");

	public static final Property<String> city =
			new Property(PersistableDestinationAddress.class, "city");

	public static final Property<String> country =
			new Property(PersistableDestinationAddress.class, "country");

	public static final Property<String> street =
			new Property(PersistableDestinationAddress.class, "street");

	public static final Property<String> zipCode =
			new Property(PersistableDestinationAddress.class, "zipCode");

	public static final Property<String> region =
			new Property(PersistableDestinationAddress.class, "region");

	public static final Property<String> stateAbbreviation =
			new Property(PersistableDestinationAddress.class, "stateAbbreviation");

	public static final IProperty[] getAllColumnProperties() {
		// Builds a new array on each call, so changing the result affects no other caller. The
		// order is id first, matching the insert column order.
		return new IProperty[]{id, addressType, city, country, street, zipCode, region, stateAbbreviation};
	}
	public static BaseProperty getProperty(String columnName) {
		// quoteIfNeeded wraps a bare name in backticks, so both city and `city` reach the "`city`"
		// case.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`id`":
				return id;
			case "`addressType`":
				return addressType;
			case "`city`":
				return city;
			case "`country`":
				return country;
			case "`street`":
				return street;
			case "`zipCode`":
				return zipCode;
			case "`region`":
				return region;
			case "`stateAbbreviation`":
				return stateAbbreviation;
			default:
				// Any name outside these eight columns ends here, including a column of another
				// table.
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
