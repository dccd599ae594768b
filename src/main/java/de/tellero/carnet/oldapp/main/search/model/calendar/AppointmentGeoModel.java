/*
 * Holds one calendar appointment as a geo search result. It carries identity, timing, reminder and
 * address data, plus the map position, marker and distance that map and list code set later
 * through the setters. The constructor fixes the APPOINTMENT model type in the base class and sets
 * only eventId and name, so every other field starts null, false or 0. The date helpers compare
 * startDate with the device clock. equals and hashCode define identity over the calendar fields
 * and ignore the map state, and the two static comparators order lists by distance or by start.
 */
package de.tellero.carnet.oldapp.main.search.model.calendar;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.MoreObjects;

import de.tellero.carnet.oldapp.main.search.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A GeoModel implementation for calendar appointments that contain location information.
 *
 */
public class AppointmentGeoModel extends BaseGeoModel implements Cloneable {

    private String eventId;
    private String name;
    private boolean isRecurring;
    private int reminderMinutes;
    /**
     * Raw location text of the appointment, while address holds the structured form; only this raw
     * text takes part in equals and hashCode.
     */
    private String unformattedAddress;
    private boolean isAllDay;
    private Date startDate;
    private Date endDate;
    private DestinationAddress address;
    private LatLng latLng;
    private Marker marker;
    /**
     * Stays 0 until setDistance is called, so entries that were never measured tie at the front of
     * distanceComparator.
     */
    private double distance = 0D;
    private List<String> participants;
    private boolean isReminderActive;

    public boolean isReminderActive()
    {
        return isReminderActive;
    }

    public void setReminderActive(boolean reminderActive)
    {
        this.isReminderActive = reminderActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * True only once a structured address has been set; a raw unformattedAddress on its own does
     * not count.
     */
    public boolean hasAddress() {
        if (address != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null rather than an empty string when no structured address is set, so callers
     * should check hasAddress first.
     */
    public String getAddressAsString() {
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

    public int getReminderMinutes()
    {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes)
    {
        this.reminderMinutes = reminderMinutes;
    }

    public boolean hasLatLng() {
        if (latLng != null) {
            return true;
        }
        return false;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public AppointmentGeoModel(String eventId, String name) {
        super(GeoModel.GeoModelType.APPOINTMENT);
        this.name = name;
        this.eventId = eventId;
    }

    @Override
    public Marker getMapMarker() {
        return marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public DestinationAddress getAddress() {
        return address;
    }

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

    /**
     * startDate must be set, and the comparison with the current moment is to the millisecond, so
     * an appointment that began one second ago already counts as past.
     */
    public boolean isInThePast() {
        return this.startDate.compareTo(Calendar.getInstance().getTime()) < 0;
    }

    /**
     * Converts startDate to a calendar day in the default time zone and compares it with today
     * minus one; for example a start at 23:30 on the 4th counts as yesterday when today is the
     * 5th, whatever the hour is now.
     */
    public boolean isScheduledForYesterday() {
        return LocalDate.now().minusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    public boolean isScheduledForTomorrow() {
        return LocalDate.now().plusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppointmentGeoModel that = (AppointmentGeoModel) o;

        if (isRecurring != that.isRecurring) return false;
        if (isAllDay != that.isAllDay) return false;
        // eventId and name are dereferenced without a null check, so both must be set before
        // comparing; address, latLng, marker, distance, reminder and participant fields are not
        // compared.
        if (!eventId.equals(that.eventId)) return false;
        if (!name.equals(that.name)) return false;
        if (unformattedAddress != null ? !unformattedAddress.equals(that.unformattedAddress) : that.unformattedAddress != null)
            return false;
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
        return startDate != null ? startDate.equals(that.startDate) : that.startDate == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals except endDate, which keeps equal objects hashing
        // alike; eventId and name must again be non-null.
        int result = eventId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isRecurring ? 1 : 0);
        result = 31 * result + (isAllDay ? 1 : 0);
        result = 31 * result + (unformattedAddress != null ? unformattedAddress.hashCode() : 0);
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

    /**
     * Comparator ascending by distance
     * 
     * @return a comparator
     */
    public static Comparator<AppointmentGeoModel> distanceComparator() {
        return new Comparator<AppointmentGeoModel>() {
            @Override
            public int compare(AppointmentGeoModel o1, AppointmentGeoModel o2) {
                // Double.compare gives a total order, so equal distances tie and NaN sorts after
                // every number.
                return Double.compare(o1.getDistance(), o2.getDistance());
            }
        };
    }

    /**
     * Comparator ascending by start date
     * 
     * @return a comparator
     */
    public static Comparator<AppointmentGeoModel> dateComparator() {
        return new Comparator<AppointmentGeoModel>() {
            @Override
            public int compare(AppointmentGeoModel o1, AppointmentGeoModel o2) {
                // Each startDate must be non-null or compare throws; earlier starts come first.
                return o1.getStartDate().compareTo(o2.getStartDate());
            }
        };
    }

    @Override
    public Object clone() {
        try {
            // Relies on this class declaring Cloneable; if cloning is refused anyway, the stack
            // trace is printed and null is returned, so callers must handle null.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the same field as getMapMarker.
     */
    public Marker getMarker() {
        return marker;
    }
}
