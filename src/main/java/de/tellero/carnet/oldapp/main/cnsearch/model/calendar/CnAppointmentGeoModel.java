/*
 * Holds one calendar appointment as a map search result of the appointment type. It carries the
 * timing, reminder settings, a raw and a resolved address, a map position and a distance. The
 * event id and name are set in the constructor and every other field comes through setters. The
 * date checks and the date comparator read startDate, so it must be set before they run. Equality
 * and hashing use only the identity and timing fields, so an instance stays equal while its
 * marker, coordinates or distance change.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.calendar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.common.base.MoreObjects;

import de.tellero.carnet.oldapp.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class CnAppointmentGeoModel extends BaseGeoModel {

    private String eventId;
    private String name;
    private boolean isRecurring;
    private int reminderMinutes;
    private boolean isReminderActive;
    private boolean isAllDay;
    /**
     * Address text as the appointment supplied it, kept apart from the resolved address that
     * hasAddress and getAddressAsString use.
     */
    private String unformattedAddress;
    private Date startDate;
    private Date endDate;
    private DestinationAddress address;
    private LatLng latLng;
    private Marker marker;
    /**
     * Stays 0 until setDistance is called, so entries without a distance sort as nearest under
     * distanceComparator.
     */
    private double distance = 0d;
    private List<String> participants;

    public CnAppointmentGeoModel(String eventId, String name) {
        super(GeoModel.GeoModelType.APPOINTMENT);
        this.name = name;
        this.eventId = eventId;
    }

    public boolean isReminderActive() {
        return isReminderActive;
    }

    public void setReminderActive(boolean reminderActive) {
        isReminderActive = reminderActive;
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
        return address != null;
    }

    /**
     * Returns the single-line form of the resolved address, or null when none is set;
     * unformattedAddress is not used as a fallback.
     */
    @Override
    public String getAddressAsString() {
        if (address != null) {
            return address.getFormattedAddressSingleLine();
        } else {
            return null;
        }
    }

    public String getUnformattedAddress() {
        return unformattedAddress;
    }

    public void setUnformattedAddress(String address) {
        this.unformattedAddress = address;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }

    @Override
    public boolean hasLatLng() {
        return latLng != null;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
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

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public void setRecurring(boolean recurring) {
        isRecurring = recurring;
    }

    /**
     * Compares the start with the current device time, so a start exactly equal to now does not
     * count as past; startDate must be non-null.
     */
    public boolean isInThePast() {
        Date current = Calendar.getInstance().getTime();
        return startDate.compareTo(current) < 0;
    }

    /**
     * Both sides are calendar dates in the default time zone, so time of day is ignored: a start
     * at 23:30 on the day before today matches, and one at 00:10 today does not.
     */
    public boolean isScheduledForYesterday() {
        return LocalDate.now().minusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    /**
     * Same date-only comparison as isScheduledForYesterday, one day ahead of today.
     */
    public boolean isScheduledForTomorrow() {
        return LocalDate.now().plusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    /**
     * eventId and name are dereferenced without checks, so both must be non-null, while the other
     * compared fields use null-safe checks. Reminder settings, address, coordinates, marker,
     * distance and participants are left out, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CnAppointmentGeoModel that = (CnAppointmentGeoModel) o;

        if (isRecurring != that.isRecurring) return false;
        if (isAllDay != that.isAllDay) return false;
        if (!eventId.equals(that.eventId)) return false;
        if (!name.equals(that.name)) return false;
        if (unformattedAddress != null ? !unformattedAddress.equals(that.unformattedAddress) : that.unformattedAddress != null)
            return false;
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
        return !(startDate != null ? !startDate.equals(that.startDate) : that.startDate != null);

    }

    /**
     * Mixes the same seven fields as equals with the multiply-by-31 scheme, so equal instances get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = eventId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isRecurring ? 1 : 0);
        result = 31 * result + (isAllDay ? 1 : 0);
        result = 31 * result + (unformattedAddress != null ? unformattedAddress.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        return result;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    /**
     * Lists every field, including those that equals and hashCode ignore.
     */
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
     * Sorts ascending by the last distance set, nearest first.
     */
    public static Comparator<CnAppointmentGeoModel> distanceComparator() {
        return new Comparator<CnAppointmentGeoModel>() {
            @Override
            public int compare(CnAppointmentGeoModel lhs, CnAppointmentGeoModel rhs) {
                return Double.compare(lhs.getDistance(), rhs.getDistance());
            }
        };
    }

    /**
     * Sorts ascending by start date, earliest first; both elements need a non-null startDate.
     */
    public static Comparator<CnAppointmentGeoModel> dateComparator() {
        return new Comparator<CnAppointmentGeoModel>() {
            @Override
            public int compare(CnAppointmentGeoModel lhs, CnAppointmentGeoModel rhs) {
                return lhs.getStartDate().compareTo(rhs.getStartDate());
            }
        };
    }
}
