/*
 * Declares one typed DBFlow property for each column of the PersistableAppointment table and lets
 * callers fetch them by column name or as a full list. The adapter reads cursor keys from these
 * properties and returns getAllColumnProperties as its column set, so the names here must match
 * the adapter's SQL strings.
 */
package de.tellero.carnet.oldapp.commuter.model;

import com.google.android.m4b.maps.model.LatLng;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * Column properties of the table for {@link PersistableAppointment}.
 */
public final class PersistableAppointment_Table {

    /**
     * Sends content provider name lookups through getProperty, so an unknown name raises the same
     * IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
    /**
     * All properties and field names
     */
    public final static Property<String>          eventId = new Property<String>(PersistableAppointment.class, "eventId");
    public final static Property<String>          name = new Property<String>(PersistableAppointment.class, "name");
    /**
     * reminderMinutes is the only column typed as IntProperty; the others use the generic
     * Property.
     */
    public final static IntProperty                                                  reminderMinutes = new IntProperty(PersistableAppointment.class, "reminderMinutes");
    public final static Property<Boolean>         isRecurring = new Property<Boolean>(PersistableAppointment.class, "isRecurring");
    public final static Property<Boolean>         isReminderActive = new Property<Boolean>(PersistableAppointment.class, "isReminderActive");
    public final static Property<Boolean>         isAllDay = new Property<Boolean>(PersistableAppointment.class, "isAllDay");
    public final static Property<String>          unformattedAddress = new Property<String>(PersistableAppointment.class, "unformattedAddress");
    public final static Property<Date>            startDate = new Property<Date>(PersistableAppointment.class, "startDate");
    /**
     * Typed as LatLng, although the adapter stores it as text produced by LatLngTypeConverter.
     */
    public final static Property<LatLng>          latLng = new Property<LatLng>(PersistableAppointment.class, "latLng");
    public final static Property<String>          address_id = new Property<String>(PersistableAppointment.class, "address_id");

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded brings the name into backtick form, so "eventId" and "`eventId`" both
        // match; the match is case-sensitive, so "EventId" falls through to the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
            case "`latLng`":
                return latLng;
            case "`address_id`":
                return address_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, listed in the same order as the adapter's INSERT
        // columns.
        return new IProperty[]{eventId, name, reminderMinutes, isRecurring, isReminderActive, isAllDay, unformattedAddress, startDate, latLng, address_id};
    }

}
