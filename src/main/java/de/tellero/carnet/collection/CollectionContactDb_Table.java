/*
 * Holds one static DBFlow Property per column of the CollectionContactdata table and resolves
 * column names to them. getAllColumnProperties and getProperty cover the same fourteen columns,
 * which the adapter uses for reading, binding and building queries; PROPERTY_CONVERTER offers the
 * same lookup to a content provider.
 */
package de.tellero.carnet.collection;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is used by the database framework to access the properties in the Database.
 */
public final class CollectionContactDb_Table {
  /**
   * Delegates to getProperty, so an unknown name throws here too rather than returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return CollectionContactDb_Table.getProperty(columnName);
    }
  };

  /**
   * Each Property ties a column name to CollectionContactDb and a Java type that must match the
   * column: Long for the INTEGER key, Double for the two REAL columns, String for the TEXT ones.
   */
  public static final Property<Long> id = new Property<Long>(de.tellero.carnet.collection.CollectionContactDb.class, "id");

  public static final Property<String> user_id = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "user_id");

  public static final Property<String> name = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "name");

  public static final Property<String> name_py = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "name_py");

  public static final Property<String> pathOfUserThumbnail = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "pathOfUserThumbnail");

  public static final Property<Double> latitude = new Property<Double>(de.tellero.carnet.collection.CollectionContactDb.class, "latitude");

  public static final Property<Double> longitude = new Property<Double>(de.tellero.carnet.collection.CollectionContactDb.class, "longitude");

  public static final Property<String> city = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "city");

  public static final Property<String> country = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "country");

  public static final Property<String> street = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "street");

  public static final Property<String> zipCode = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "zipCode");

  public static final Property<String> region = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "region");

  public static final Property<String> stateAbbreviation = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "stateAbbreviation");

  public static final Property<String> address = new Property<String>(de.tellero.carnet.collection.CollectionContactDb.class, "address");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the CREATE TABLE statement, id first; a new array is built on each call.
    return new IProperty[]{id,user_id,name,name_py,pathOfUserThumbnail,latitude,longitude,city,country,street,zipCode,region,stateAbbreviation,address};
  }

  /**
   * The name is passed through QueryBuilder.quoteIfNeeded before matching, and every case is
   * written with backticks, so a plain name such as latitude and its quoted form reach the same
   * property. A string switch compares case-sensitively, so Latitude falls to the default.
   */
  public static BaseProperty getProperty(String columnName) {   switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`name`": {
        return name;
      }
      case "`name_py`": {
        return name_py;
      }
      case "`pathOfUserThumbnail`": {
        return pathOfUserThumbnail;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longitude`": {
        return longitude;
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
      case "`address`": {
        return address;
      }
      default: {
        // Any name outside the fourteen columns, including one from another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
