/*
 * Represents one calendar appointment as a geo model of type APPOINTMENT, so it can be listed,
 * placed on a map and sorted next to other search results. Callers fill in the event data (times,
 * flags, reminder, raw address text, participants) and the location state (resolved address,
 * coordinates, marker, distance) through setters. The date helpers compare startDate with the
 * device clock, so startDate must be set before they are called. Equality and hashing look only at
 * event identity, title, flags, raw address and times. Two static comparators sort lists by
 * distance or by start time.
 */
package de.tellero.carnet.app.main.search.model.calendar;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.MoreObjects;

import de.tellero.carnet.app.main.search.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class AppointmentGeoModel extends BaseGeoModel implements Cloneable {

    private String eventId;
    private String name;
    private Date startDate;
    private Date endDate;
    private boolean isAllDay;
    private boolean isRecurring;
    private boolean isReminderActive;
    private int reminderMinutes;
    private String unformattedAddress;

    private DestinationAddress address;
    private LatLng latLng;
    private Marker marker;

    /**
     * Stays 0 until setDistance is called, so unlocated appointments sort first under
     * distanceComparator.
     */
    private double distance = 0;

    private List<String> participants;

    /**
     * The type is fixed to APPOINTMENT here; equals and hashCode dereference eventId and name, so
     * both must be non-null.
     */
    public AppointmentGeoModel(String eventId, String name) {
        super(GeoModel.GeoModelType.APPOINTMENT);
        this.name = name;
        this.eventId = eventId;
    }

    public boolean isReminderActive() {
        return isReminderActive;
    }

    public void setReminderActive(boolean isReminderActive) {
        this.isReminderActive = isReminderActive;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasAddress() {
        return this.address != null;
    }

    @Override
    public String getAddressAsString() {
        // Returns null rather than an empty string when no address has been resolved, which
        // matches hasAddress returning false.
        if (address == null) {
            return null;
        }
        return address.getFormattedAddressSingleLine();
    }

    public String getUnformattedAddress() {
        return unformattedAddress;
    }

    public void setUnformattedAddress(String unformattedAddress) {
        this.unformattedAddress = unformattedAddress;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }

    @Override
    public boolean hasLatLng() {
        return this.latLng != null;
    }

    @Override
    public LatLng getLatLng() {
        return this.latLng;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public Marker getMapMarker() {
        return marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public double getDistance() {

        return distance;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public DestinationAddress getAddress() {
        return address;
    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public void setRecurring(boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public boolean isInThePast() {
        // Strictly earlier than the current instant counts as past; a null startDate throws a
        // NullPointerException.
        return startDate.compareTo(Calendar.getInstance().getTime()) < 0;
    }

    public boolean isScheduledForYesterday() {
        // Only the calendar day is compared, in the default time zone used by Joda: a start at
        // 23:30 yesterday and one at 00:10 yesterday both return true.
        return LocalDate.now().minusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    public boolean isScheduledForTomorrow() {
        // Same day-only comparison as isScheduledForYesterday, shifted one day forward.
        return LocalDate.now().plusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppointmentGeoModel that = (AppointmentGeoModel) o;

        // Reminder, participants, resolved address, coordinates, marker and distance are left out,
        // so a copy that only differs in geocoding or distance still counts as equal.
        if (isRecurring != that.isRecurring) return false;
        if (isAllDay != that.isAllDay) return false;
        if (!eventId.equals(that.eventId)) return false;
        if (!name.equals(that.name)) return false;
        if (unformattedAddress != null ? !unformattedAddress.equals(that.unformattedAddress) : that.unformattedAddress != null) {
            return false;
        }
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
        return !(startDate != null ? !startDate.equals(that.startDate) : that.startDate != null);

    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal objects always hash alike;
        // eventId and name must be non-null here too.
        int result = eventId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isRecurring ? 1 : 0);
        result = 31 * result + (isAllDay ? 1 : 0);
        result = 31 * result + (unformattedAddress != null ? unformattedAddress.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        return result;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("eventId", eventId)
                .add("name", name)
                .add("isRecurring", isRecurring)
                .add("reminderMinutes", reminderMinutes)
                .add("isAllDay", isAllDay)
                .add("unformattedAddress", unformattedAddress)
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("address", address)
                .add("latLng", latLng)
                .add("marker", marker)
                .add("distance", distance)
                .add("participants", participants)
                .toString();
    }

    public static Comparator<AppointmentGeoModel> distanceComparator() {
        return new Comparator<AppointmentGeoModel>() {
            @Override
            public int compare(AppointmentGeoModel lhs, AppointmentGeoModel rhs) {
                // Ascending by distance; equal distances compare as 0, so a stable sort keeps
                // their input order.
                return Double
                        .compare(lhs.getDistance(), rhs.getDistance());
            }
        };
    }

    public static Comparator<AppointmentGeoModel> dateComparator() {
        return new Comparator<AppointmentGeoModel>() {
            @Override
            public int compare(AppointmentGeoModel lhs, AppointmentGeoModel rhs) {
                // Earliest start first; every element must have a non-null startDate.
                return lhs.getStartDate().compareTo(rhs.getStartDate());
            }
        };
    }

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, the trace is printed and null is
        // returned, so callers must handle a null result.
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Returns the same field as getMapMarker.
     */
    public Marker getMarker() {
        return marker;
    }
}
