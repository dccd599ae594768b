/*
 * Describes the columns of the stored vehicle table for query building. Each constant names one
 * column. getAllColumnProperties lists them in the same order as the adapter's insert statements,
 * and getProperty turns a column name back into its constant.
 */
package de.tellero.carnet.app.state.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class PersistentVehicleMetadata_Table {
  public static final IntProperty id = new IntProperty(PersistentVehicleMetadata.class, "id");

  public static final IntProperty user_id = new IntProperty(PersistentVehicleMetadata.class, "user_id");

  public static final Property<String> vin = new Property<String>(PersistentVehicleMetadata.class, "vin");

  public static final Property<String> modelCode = new Property<String>(PersistentVehicleMetadata.class, "modelCode");

  /**
   * Typed as Boolean, while the adapter writes the flag as 1 or 0 and reads only 1 as true.
   */
  public static final Property<Boolean> activeVehicle = new Property<Boolean>(PersistentVehicleMetadata.class, "activeVehicle");

  public static final Property<String> engineTypeName = new Property<String>(PersistentVehicleMetadata.class, "engineTypeName");

  /**
   * Lets a content provider resolve column names through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);}
    };

    public static final IProperty[] getAllColumnProperties() {
      // Builds a new array on each call, so a caller may change it without affecting later calls.
      return new IProperty[]{id,user_id,vin,modelCode,activeVehicle,engineTypeName};}

      public static BaseProperty getProperty(String columnName) {
        // Quoting first means a bare name such as vin and its quoted form reach the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
          case "`id`": {
            return id;}
            case "`user_id`": {
              return user_id;}
              case "`vin`": {
                return vin;}
                case "`modelCode`": {
                  return modelCode;}
                  case "`activeVehicle`": {
                    return activeVehicle;}
                    case "`engineTypeName`": {
                      return engineTypeName;}
                      default: {
                        // Any other name ends here, including a known name in a different letter
                        // case, since the switch compares strings exactly.
                        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                      }
                    }
                  }
                }
