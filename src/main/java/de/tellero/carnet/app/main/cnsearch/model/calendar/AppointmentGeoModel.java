/*
 * Represents a calendar event as a searchable map item. It carries the event's id, title, start
 * and end times, all-day and recurring flags, reminder settings and participants. It also holds
 * the location data the map needs: address, coordinates, marker and distance. The time helpers
 * compare the start or end date with the device clock, so startDate or endDate must be set before
 * they are used. Equality and hashing use only the event's identity and schedule, and the static
 * comparators let callers sort lists by distance or by start time.
 */
package de.tellero.carnet.app.main.cnsearch.model.calendar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.common.base.MoreObjects;

import de.tellero.carnet.app.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class AppointmentGeoModel extends BaseGeoModel implements Cloneable {
    private int reminderMinutes;
    private boolean isReminderActive;
    /**
     * Plain stored value read by getHashCode; hashCode() does not use it and computes its own
     * result from the fields.
     */
    private int hashCode = 0;
    private double distance = 0.0;
    private DestinationAddress address;
    private Marker marker;
    private LatLng latLng;
    private String name;
    private boolean isRecurring;
    private boolean isAllDay;
    /**
     * Raw address text kept apart from the structured address; it takes part in equals and
     * hashCode, while the structured address does not.
     */
    private String unformattedAddress;
    private Date startDate;
    private Date endDate;
    private String eventId;
    private List<String> participants;

    /**
     * Only the id and title are set here; every other field keeps its default (null, false, 0 or
     * 0.0) until its setter is called. Since equals and hashCode dereference eventId and name,
     * both should be non-null.
     */
    public AppointmentGeoModel(final String eventId, final String name) {
        super(GeoModel.GeoModelType.APPOINTMENT);
        this.name = name;
        this.eventId = eventId;
    }

    public int getHashCode() {
        return this.hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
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
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public boolean hasAddress() {
        return this.address != null;
    }

    @Override
    public String getAddressAsString() {
        if (this.address == null) {
            return null;
        } else {
            // Single-line form of the structured address; null when no address was set.
            return address.getFormattedAddressSingleLine();
        }
    }

    public String getUnformattedAddress() {
        return unformattedAddress;
    }

    public void setUnformattedAddress(final String address) {
        unformattedAddress = address;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(final int reminderMinutes) {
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
        return this.marker;
    }

    @Override
    public void setMarker(final Marker marker) {
        this.marker = marker;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public void setDistance(final double distance) {
        this.distance = distance;
    }

    @Override
    public DestinationAddress getAddress() {
        return this.address;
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

    public void setAllDay(final boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public void setRecurring(final boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    /**
     * True once the event has started, even if it is still running; isPast below checks instead
     * whether it has ended. startDate must be non-null.
     */
    public boolean isInThePast() {
        final Date currentDate = Calendar.getInstance().getTime();
        return startDate.compareTo(currentDate) < 0;
    }

    public boolean isPast() {
        final long now = System.currentTimeMillis();
        return endDate.getTime() < now;
    }

    public boolean isScheduledForYesterday() {
        // Turns startDate into a calendar day in the default time zone and matches it against
        // today minus one day, so any hour of that day counts. For example, if today is the 10th,
        // a start at 23:59 on the 9th matches.
        return LocalDate.now().minusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    public boolean isScheduledForTomorrow() {
        return LocalDate.now().plusDays(1).equals(new LocalDate(new DateTime(startDate)));
    }

    /**
     * Compares the flags first, then id, name, raw address, end and start dates. Location, marker,
     * distance, reminder and participants are ignored, so two instances that differ only in those
     * still count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AppointmentGeoModel that = (AppointmentGeoModel) o;

        if (isRecurring != that.isRecurring) {
            return false;
        }
        if (isAllDay != that.isAllDay) {
            return false;
        }
        if (!eventId.equals(that.eventId)) {
            return false;
        }
        if (!name.equals(that.name)) {
            return false;
        }
        if (unformattedAddress != null ? !unformattedAddress.equals(that.unformattedAddress) : that.unformattedAddress != null) {
            return false;
        }
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) {
            return false;
        }
        return startDate != null ? startDate.equals(that.startDate) : that.startDate == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks in the usual 31-multiplier chain, so equal
        // objects give equal hashes; null optional fields contribute 0.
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
     * Orders by ascending distance using Double.compare, so the nearer item sorts first. Items
     * never given a distance keep 0.0 and sort ahead of any positive distance.
     */
    public static Comparator<AppointmentGeoModel> distanceComparator() {
        return new Comparator<AppointmentGeoModel>() {
            @Override
            public int compare(final AppointmentGeoModel lhs,
                               final AppointmentGeoModel rhs) {
                return Double.compare(lhs.getDistance(), rhs.getDistance());
            }
        };
    }

    public static Comparator<AppointmentGeoModel> dateComparator() {
        return new Comparator<AppointmentGeoModel>() {
            @Override
            public int compare(final AppointmentGeoModel lhs,
                               final AppointmentGeoModel rhs) {
                // Ascending start time; both items need a non-null startDate.
                return lhs.getStartDate().compareTo(rhs.getStartDate());
            }
        };
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
