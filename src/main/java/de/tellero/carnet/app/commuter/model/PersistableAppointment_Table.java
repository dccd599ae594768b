/*
 * Declares one typed DBFlow property for each column of the `PersistableAppointment` table, for
 * use in query conditions such as eventId.eq(...). It resolves a column name string back to its
 * property for the adapter and for the content-provider converter.
 */
package de.tellero.carnet.app.commuter.model;

import com.google.android.m4b.maps.model.LatLng;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class PersistableAppointment_Table {
    public static final Property<String>  eventId              = new Property<String>(PersistableAppointment.class, "eventId");
    public static final Property<String>  name                 = new Property<String>(PersistableAppointment.class, "name");
    /**
     * reminderMinutes is an IntProperty, matching the int field that the adapter binds with
     * bindLong.
     */
    public static final IntProperty reminderMinutes   = new IntProperty(PersistableAppointment.class, "reminderMinutes");
    /**
     * The Boolean properties map to INTEGER columns holding 1 or 0.
     */
    public static final Property<Boolean> isRecurring          = new Property<Boolean>(PersistableAppointment.class, "isRecurring");
    public static final Property<Boolean> isReminderActive     = new Property<Boolean>(PersistableAppointment.class, "isReminderActive");
    public static final Property<Boolean> isAllDay             = new Property<Boolean>(PersistableAppointment.class, "isAllDay");
    public static final Property<String>  unformattedAddress   = new Property<String>(PersistableAppointment.class, "unformattedAddress");
    public static final Property<Date>    startDate            = new Property<Date>(PersistableAppointment.class, "startDate");
    public static final Property<Date>    endDate              = new Property<Date>(PersistableAppointment.class, "endDate");
    public static final Property<LatLng>  latLng               = new Property<LatLng>(PersistableAppointment.class, "latLng");
    /**
     * Holds the id of the linked PersistableDestinationAddress row, not the address itself.
     */
    public static final Property<String>  address_id           = new Property<String>(PersistableAppointment.class, "address_id");

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the same order as the columns of the adapter's
        // INSERT query.
        return new IProperty[]{eventId, name, reminderMinutes, isRecurring, isReminderActive, isAllDay, unformattedAddress, startDate, endDate, latLng, address_id};
    }

    /**
     * Lets a content provider resolve a column name through the same lookup as getProperty, with
     * the same exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return PersistableAppointment_Table.getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // Quoting first means "eventId" and "`eventId`" both match the backticked cases.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`eventId`":
                return eventId;
            case "`name`":
                return name;
            case "`reminderMinutes`":
                return reminderMinutes;
            case "`isRecurring`":
                return isRecurring;
            case "`isReminderActive`":
                return isReminderActive;
            case "`isAllDay`":
                return isAllDay;
            case "`unformattedAddress`":
                return unformattedAddress;
            case "`startDate`":
                return startDate;
            case "`endDate`":
                return endDate;
            case "`latLng`":
                return latLng;
            case "`address_id`":
                return address_id;
            default:
                // Any name that is not one of the eleven columns, including one from another
                // table, throws rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
