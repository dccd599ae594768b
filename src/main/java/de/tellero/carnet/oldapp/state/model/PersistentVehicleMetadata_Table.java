/*
 * Declares typed column handles for the `PersistentVehicleMetadata` table and looks them up by
 * column name. The adapter uses them for cursor keys and where-conditions. PROPERTY_CONVERTER
 * offers the same name lookup for DBFlow's content-provider support.
 */
package de.tellero.carnet.oldapp.state.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistentVehicleMetadata_Table {
    public static final IntProperty id = new IntProperty(PersistentVehicleMetadata.class, "id");

    /**
     * A plain int column that holds the id of a PersistentUser, not a reference to the object.
     */
    public static final IntProperty user_id = new IntProperty(PersistentVehicleMetadata.class, "user_id");

    public static final Property<String> vin = new Property<>(PersistentVehicleMetadata.class, "vin");

    public static final Property<String> modelCode = new Property<>(PersistentVehicleMetadata.class, "modelCode");

    /**
     * Typed as Boolean, although the adapter stores the value as the INTEGER 1 or 0.
     */
    public static final Property<Boolean> activeVehicle = new Property<>(PersistentVehicleMetadata.class, "activeVehicle");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return PersistentVehicleMetadata_Table.getProperty(name);
        }
    };

    /**
     * Returns a new array on each call, in the table's column order: id, user_id, vin, modelCode,
     * activeVehicle.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, user_id, vin, modelCode, activeVehicle};
    }

    public static BaseProperty getProperty(String columnName) {
        // Names are quoted before matching, so "vin" and "`vin`" both resolve to vin. The match is
        // case-sensitive.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`user_id`":
                return user_id;
            case "`vin`":
                return vin;
            case "`modelCode`":
                return modelCode;
            case "`activeVehicle`":
                return activeVehicle;
            default:
                // Any name that is not one of the five columns throws here, including a column
                // that belongs to another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
