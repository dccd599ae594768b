/*
 * Holds one calendar appointment with what the map screen needs for it. Only the event id is fixed
 * when the model is built; the other fields are set later and start as null, false or an empty
 * list. Two helpers compare the start date with the device clock: one for events already started,
 * one for events falling on tomorrow.
 */
package com.brivebex.vzt.library.base;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.brivebex.vzt.library.bean.DestinationAddress;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A calendar appointment shown on the map: the event (id, name, time, all-day, recurring,
 * organizer and participants), its written address, the place found for it and its marker.
 */
public class AppointmentGeoModel {
    /**
     * Final, so the id stays the model's identity while the name and other fields may change.
     */
    private final String eventId;
    private String name;
    private String unformattedAddress;
    private Date startDate;
    private Date endDate;
    private boolean allDay;
    private boolean recurring;
    private boolean reminderActive;
    private String organizer;
    /**
     * Starts as an empty list, and setParticipants turns null into a new empty list, so callers
     * can iterate without a null check.
     */
    private List<String> participants = new ArrayList<>();
    private LatLng latLng;
    private PoiItem poiItem;
    private DestinationAddress address;
    private Marker marker;

    public AppointmentGeoModel(String eventId, String name) {
        this.eventId = eventId;
        this.name = name;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public boolean isReminderActive() {
        return reminderActive;
    }

    public void setReminderActive(boolean reminderActive) {
        this.reminderActive = reminderActive;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants != null ? participants : new ArrayList<String>();
    }

    public boolean hasLatLng() {
        return latLng != null;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public DestinationAddress getAddress() {
        return address;
    }

    public void setAddress(DestinationAddress address) {
        this.address = address;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /** True once the start time has passed (a running event counts as past). */
    public boolean isInThePast() {
        // startDate must have been set, or this throws NullPointerException. Example: an event
        // starting at 09:00 and checked at 09:05 gives true, even if it runs until noon.
        return startDate.compareTo(Calendar.getInstance().getTime()) < 0;
    }

    /** True when the start falls on tomorrow's calendar day (default time zone). */
    public boolean isScheduledForTomorrow() throws ParseException {
        // Adding one DAY_OF_YEAR carries over into the next year, so on 31 December tomorrow
        // becomes day 1 of the next year and the year check below still matches.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        // Only the year and the day of the year are compared, so any start from 00:00 to 23:59
        // tomorrow matches; a null startDate has already thrown in setTime above.
        return tomorrow.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR);
    }
}
