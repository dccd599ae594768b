/*
 * Holds a repeating timer's start time, weekday mask and time-zone string, and exposes them to the
 * ksoap2clone serializer as three indexed string properties. The start time is kept in two forms.
 * setStartTime derives startTimeUtc through NITimeUtils, and setProperty index 0 derives startTime
 * back from the received UTC value, so both stay in step whichever way data arrives. getProperty,
 * setProperty and getPropertyInfo must agree on the index order: 0 start time, 1 mask, 2 time
 * zone.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.core.util.NITimeUtils;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * NI implementation for cyclic timer of remote departure time
 */
public class NICyclicTimer implements KvmSerializable, Cloneable {

	private static final String PROPERTY_NAME_START_TIME = "startTime";

	private static final String PROPERTY_NAME_WEEKDAY_BIT_MASK = "weekdayBitMask";

	private static final String PROPERTY_NAME_WEEKDAY_TIME_ZONE = "timeZone";

	private String weekdayBitMask;

	private String startTime;

	/**
	 * The form of the start time that is actually sent and received. It has no public accessor and
	 * changes only through setStartTime or setProperty index 0.
	 */
	private String startTimeUtc;

	private String timeZone;

	public String getStartTime() {
		return startTime;
	}

	/**
	 * Stores the start time and keeps its UTC form for serialization.
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
		this.startTimeUtc = NITimeUtils.adjustTimezoneBjToUtc(startTime);
	}

	public String getWeekdayBitMask() {
		return weekdayBitMask;
	}

	public void setWeekdayBitMask(String weekdayBitMask) {
		this.weekdayBitMask = weekdayBitMask;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// Index 0 yields the UTC form rather than startTime, so the wire carries whatever
			// adjustTimezoneBjToUtc produced.
			return startTimeUtc;
		case 1:
			return weekdayBitMask;
		case 2:
			return timeZone;
		default:
			break;
		}

		// Indexes outside 0 to 2 yield null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled in the three switches, or the serializer is
		// handed null values with unset property info.
		return 3;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// A value that is not a String throws ClassCastException here.
			this.startTimeUtc = (String) value;
			this.startTime = NITimeUtils.adjustTimezoneUtcToBj(this.startTimeUtc);
			break;
		case 1:
			this.weekdayBitMask = (String) value;
			break;
		case 2:
			this.timeZone = (String) value;
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_START_TIME;
			// All three elements share one namespace. Because the element name comes from
			// PROPERTY_NAME_START_TIME, the element named startTime carries the UTC form.
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_WEEKDAY_BIT_MASK;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_WEEKDAY_TIME_ZONE;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		default:
			break;
		}

	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// A shallow copy is enough because every field is an immutable String.
		return super.clone();
	}

}
