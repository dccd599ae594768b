/*
 * Holds one appointment as a DBFlow model: scalar fields, a start date, coordinates, an optional
 * destination address and a participant list. Participants are loaded lazily from the
 * PersistableParticipant table by event id whenever getParticipants finds the list null or empty,
 * and the result is cached in the field. equals, hashCode and toString read the fields directly,
 * and all three leave out isReminderActive, so instances that differ only in that flag compare
 * equal.
 */
package de.tellero.carnet.oldapp.commuter.model;

import com.google.android.m4b.maps.model.LatLng;
import com.google.common.base.MoreObjects;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class PersistableAppointment extends BaseModel {

    /**
     * Key used to look up participant rows in getParticipants.
     */
    String eventId;

    String name;

    int reminderMinutes;

    boolean isRecurring;

    boolean isReminderActive;


    boolean isAllDay;

    String unformattedAddress;

    Date startDate;

    LatLng latLng;

    /**
     * Null until set or loaded; equals and hashCode use whatever is in the field at that moment,
     * so an unloaded null list and a loaded list for the same appointment compare unequal.
     */
    List<PersistableParticipant> participants;

    PersistableDestinationAddress address;

    public PersistableAppointment() {
    }


    /**
     * Leaves reminderMinutes at 0, the flags false and every reference field null.
     */
    public PersistableAppointment(String eventId, String name) {
        this.name = name;
        this.eventId = eventId;
    }

    public PersistableAppointment(String eventId, String name, int reminderMinutes, boolean isRecurring, boolean isReminderActive, boolean isAllDay, String unformattedAddress, Date startDate, LatLng latLng, List<PersistableParticipant> participants, PersistableDestinationAddress address) {
        this.eventId = eventId;
        this.name = name;
        this.reminderMinutes = reminderMinutes;
        this.isRecurring = isRecurring;
        this.isReminderActive = isReminderActive;
        this.isAllDay = isAllDay;
        this.unformattedAddress = unformattedAddress;
        this.startDate = startDate;
        this.latLng = latLng;
        this.participants = participants;
        this.address = address;
    }

    public List<PersistableParticipant> getParticipants() {
        // An empty list is treated like a missing one, so an appointment with no participant rows
        // is queried again on every call, and an empty list passed to setParticipants is replaced
        // by the query result.
        if (participants == null || participants.isEmpty()) {
            // The query result replaces the field, so later calls return the cached list without
            // querying.
            participants = SQLite.select()
                    .from(PersistableParticipant.class)
                    .where(PersistableParticipant_Table.appointment_eventId.eq(eventId))
                    .queryList();
        }
        return participants;
    }

    public boolean isReminderActive() {
        return isReminderActive;
    }

    public void setReminderActive(boolean reminderActive) {
        isReminderActive = reminderActive;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public void setRecurring(boolean recurring) {
        isRecurring = recurring;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public String getUnformattedAddress() {
        return unformattedAddress;
    }

    public void setUnformattedAddress(String unformattedAddress) {
        this.unformattedAddress = unformattedAddress;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Stores the list as given; getParticipants still queries the database if it is null or empty.
     */
    public void setParticipants(List<PersistableParticipant> participants) {
        this.participants = participants;
    }

    public PersistableDestinationAddress getAddress() {
        return address;
    }

    public void setAddress(PersistableDestinationAddress address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersistableAppointment that = (PersistableAppointment) o;

        // Primitive fields are compared first, then each reference field, where null matches only
        // null.
        if (reminderMinutes != that.reminderMinutes) return false;
        if (isRecurring != that.isRecurring) return false;
        if (isAllDay != that.isAllDay) return false;
        if (eventId != null ? !eventId.equals(that.eventId) : that.eventId != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (unformattedAddress != null ? !unformattedAddress.equals(that.unformattedAddress) : that.unformattedAddress != null)
            return false;
        if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null)
            return false;
        if (latLng != null ? !latLng.equals(that.latLng) : that.latLng != null) return false;
        if (participants != null ? !participants.equals(that.participants) : that.participants != null)
            return false;
        return address != null ? address.equals(that.address) : that.address == null;

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, using the multiplier 31. With eventId and
        // name null, reminderMinutes 15 and isRecurring true, the running value goes 0, 0, 15,
        // then 466, and later steps may overflow and wrap. Setting any of these fields changes the
        // hash, so an instance should not be mutated while it sits in a hash-based collection.
        int result = eventId != null ? eventId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + reminderMinutes;
        result = 31 * result + (isRecurring ? 1 : 0);
        result = 31 * result + (isAllDay ? 1 : 0);
        result = 31 * result + (unformattedAddress != null ? unformattedAddress.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);
        result = 31 * result + (participants != null ? participants.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reads the participants field directly, so printing never triggers the database query.
        return MoreObjects.toStringHelper(this)
                .add("eventId", eventId)
                .add("name", name)
                .add("reminderMinutes", reminderMinutes)
                .add("isRecurring", isRecurring)
                .add("isAllDay", isAllDay)
                .add("unformattedAddress", unformattedAddress)
                .add("startDate", startDate)
                .add("latLng", latLng)
                .add("participants", participants)
                .add("address", address)
                .toString();
    }
}
