/*
 * Static column properties for the PersistableParticipant table, used for typed conditions such as
 * the adapter's id match and for lookup by column name. getAllColumnProperties returns them in the
 * order id, appointment_eventId, name, the same order as the adapter's three-column insert.
 * getProperty backtick-quotes a name before a case-sensitive switch and throws
 * IllegalArgumentException for any other name. PROPERTY_CONVERTER exposes that lookup to
 * content-provider code.
 */
package de.tellero.carnet.oldapp.commuter.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistableParticipant_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * IntProperty lets eq take the primitive int id directly, as getPrimaryConditionClause does.
   */
  public static final IntProperty id = new IntProperty(PersistableParticipant.class, "id");

  /**
   * The column name differs from the model field appointment, so queries must use
   * appointment_eventId.
   */
  public static final Property<String> appointment_eventId = new Property<String>(PersistableParticipant.class, "appointment_eventId");

  public static final Property<String> name = new Property<String>(PersistableParticipant.class, "name");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,appointment_eventId,name};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first means both "name" and "`name`" match the case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`appointment_eventId`": {
        return appointment_eventId;
      }
      case "`name`": {
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
