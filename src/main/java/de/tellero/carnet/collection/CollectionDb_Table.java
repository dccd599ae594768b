/*
 * Defines the column Property objects of the CollectionDb table and resolves a column name to one
 * of them. The adapter, queries and the content-provider converter all use these shared static
 * properties. The property names match the column names of the table's CREATE statement.
 */
package de.tellero.carnet.collection;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CollectionDb_Table {
    /**
     * Returns a new array on each call, in the same column order as the table definition.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,user_id,poi_id,poi_name,poi_name_py,address,latitude,longitude,type};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "poi_id" and "`poi_id`" both match the
        // same case. Names are compared exactly, with case kept.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`poi_id`": {
                return poi_id;
            }
            case "`poi_name`": {
                return poi_name;
            }
            case "`poi_name_py`": {
                return poi_name_py;
            }
            case "`address`": {
                return address;
            }
            case "`latitude`": {
                return latitude;
            }
            case "`longitude`": {
                return longitude;
            }
            case "`type`": {
                return type;
            }
            default: {
                // Any name outside the nine columns ends up here, including names from other
                // tables.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public static final Property<Long> id = new Property<Long>(CollectionDb.class, "id");

    public static final Property<String> user_id = new Property<String>(CollectionDb.class, "user_id");

    public static final Property<String> poi_id = new Property<String>(CollectionDb.class, "poi_id");

    public static final Property<String> poi_name = new Property<String>(CollectionDb.class, "poi_name");

    public static final Property<String> poi_name_py = new Property<String>(CollectionDb.class, "poi_name_py");

    public static final Property<String> address = new Property<String>(CollectionDb.class, "address");

    public static final Property<Double> latitude = new Property<Double>(CollectionDb.class, "latitude");

    public static final Property<Double> longitude = new Property<Double>(CollectionDb.class, "longitude");

    public static final Property<String> type = new Property<String>(CollectionDb.class, "type");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
        public IProperty fromName(String columnName) {
            // Resolves through getProperty, so an unknown name throws IllegalArgumentException
            // here too.
            return getProperty(columnName);
        }
    };
}
