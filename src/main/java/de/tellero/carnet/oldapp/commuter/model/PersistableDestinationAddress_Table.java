/*
 * Holds one static Property per column of the PersistableDestinationAddress table, used to build
 * typed query conditions and to look up a property by column name. getAllColumnProperties lists
 * the columns in the same order as the adapter's INSERT column list. getProperty normalizes a name
 * to its backtick-quoted form before matching, and PROPERTY_CONVERTER exposes the same lookup to
 * DBFlow's content-provider code.
 */
package de.tellero.carnet.oldapp.commuter.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistableDestinationAddress_Table {
  /**
   * Forwards to getProperty, so an unknown name throws here exactly as in a direct lookup.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final Property<String> id = new Property<String>(PersistableDestinationAddress.class, "id");

  /**
   * This is the only column typed Integer, matching the INTEGER column in the adapter's creation
   * query.
   */
  public static final Property<Integer> addressType = new Property<Integer>(PersistableDestinationAddress.class, "addressType");

  public static final Property<String> city = new Property<String>(PersistableDestinationAddress.class, "city");

  public static final Property<String> country = new Property<String>(PersistableDestinationAddress.class, "country");

  public static final Property<String> street = new Property<String>(PersistableDestinationAddress.class, "street");

  public static final Property<String> zipCode = new Property<String>(PersistableDestinationAddress.class, "zipCode");

  public static final Property<String> region = new Property<String>(PersistableDestinationAddress.class, "region");

  public static final Property<String> stateAbbreviation = new Property<String>(PersistableDestinationAddress.class, "stateAbbreviation");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same order as the adapter's column list.
    return new IProperty[]{id,addressType,city,country,street,zipCode,region,stateAbbreviation};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "city" and "`city`" both reach the same
    // case label; the String switch is case-sensitive, so "City" does not.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`addressType`": {
        return addressType;
      }
      case "`city`": {
        return city;
      }
      case "`country`": {
        return country;
      }
      case "`street`": {
        return street;
      }
      case "`zipCode`": {
        return zipCode;
      }
      case "`region`": {
        return region;
      }
      case "`stateAbbreviation`": {
        return stateAbbreviation;
      }
      default: {
        // Any name outside this table, such as a column of another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
