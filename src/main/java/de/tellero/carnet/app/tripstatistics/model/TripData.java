/*
 * Represents one trip record read from XML by Simple XML, where every element is optional and
 * unknown elements are ignored because the root is not strict. Consumption and recuperation values
 * are held as integer tenths and exposed as floats. Type and report reason are kept as strings and
 * turned into enum constants on each read, and the timestamp is kept as text and parsed into epoch
 * milliseconds on demand. Instances sort by that parsed time, equality and hashing use the raw
 * stored fields, and clone yields an independent copy.
 */
package de.tellero.carnet.app.tripstatistics.model;

import android.text.TextUtils;

import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.L;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TripData implements Cloneable, Comparable<TripData> {
	@Element(required = false)
	private long tripID;

    @Element(required = false)
    private String tripType;

    @Element(required = false)
	private int averageAuxConsumerConsumption;

	@Element(required = false)
	private int averageElectricEngineConsumption;

	@Element(required = false)
	private int averageFuelConsumption;

	@Element(required = false)
	private int averageRecuperation;

	@Element(required = false)
	private int averageSpeed;

	@Element(required = false)
	private int mileage;

	@Element(required = false)
	private int rangeGainDistance;

	@Element(required = false)
	private int startMileage;

	@Element(required = false)
	private int traveltime;

	@Element(required = false)
	private int zeroEmissionDistance;

	@Element(required = false)
	private String timestamp;

	@Element(required = false)
	private String reportReason;

	@Element(required = false)
	private int overallMileage;

	public TripType getTripType() {
		return TripType.fromValue(this.tripType);
	}

	public long getTripID() {
		return tripID;
	}

	/**
	 * Stored as tenths, so a raw value of 13 reads as 1.3.
	 */
	public float getAverageAuxConsumerConsumption() {
		return averageAuxConsumerConsumption / 10F;
	}

	public float getAverageElectricEngineConsumption() {
		return averageElectricEngineConsumption / 10F;
	}

	/**
	 * Scales by ten and truncates toward zero: 7.39 becomes 73.9 and is stored as 73, which reads
	 * back as 7.3.
	 */
	public void setAverageElectricEngineConsumption(float value) {
		averageElectricEngineConsumption = (int) (value * 10f);
	}

	public float getAverageFuelConsumption() {
		return averageFuelConsumption / 10F;
	}

	public void setAverageFuelConsumption(float value) {
		averageFuelConsumption = (int) (value * 10f);
	}

	public float getAverageRecuperation() {
		return averageRecuperation / 10F;
	}

	public int getAverageSpeed() {
		return averageSpeed;
	}

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int value) {
		mileage = value;
	}

	public int getRangeGainDistance() {
		return rangeGainDistance;
	}

	public int getStartMileage() {
		return startMileage;
	}

	public int getTraveltime() {
		return traveltime;
	}

	public void setTraveltime(int value) {
		traveltime = value;
	}

	public int getZeroEmissionDistance() {
		return zeroEmissionDistance;
	}

	public ReportReason getReportReason() {
		return ReportReason.fromValue(reportReason);
	}

	public int getOverallMileage() {
		return overallMileage;
	}

	/**
	 * Parses the text on every call; null or empty text, or text that DateUtils rejects with
	 * IllegalArgumentException, yields 0 after logging, and compareTo then treats that trip as the
	 * epoch.
	 */
	public long getTimestamp() {
		long time = 0;
		if (!TextUtils.isEmpty(timestamp)) {
			try {
				Date date = DateUtils.parseDateTime(timestamp).getTime();
				time = date.getTime();
			} catch (IllegalArgumentException e) {
				L.e(e);
			}
		}
		return time;
	}

	public String getTimestampString() {
		return this.timestamp;
	}

	public void setTimestamp(String time) {
		this.timestamp = time;
	}

	/**
	 * Net electric consumption as engine plus auxiliary minus recuperation, e.g. 15.2 + 1.3 - 2.0
	 * = 14.5.
	 */
	public float getAverageElectricOverAllConsumption() {
		return getAverageElectricEngineConsumption() + getAverageAuxConsumerConsumption() - getAverageRecuperation();
	}

	/**
	 * Every field is a primitive or an immutable String, so the shallow copy from super.clone is
	 * already independent; the hand-written copy in the catch must list every field, including any
	 * new one, to stay equivalent.
	 */
	@Override
	public TripData clone() {
		TripData output;
		try {
			output = (TripData) super.clone();
		} catch (CloneNotSupportedException e) {
			output = new TripData();

			output.tripID = tripID;
			output.tripType = tripType;
			output.averageSpeed = averageSpeed;
			output.averageRecuperation = averageRecuperation;
			output.averageFuelConsumption = averageFuelConsumption;
			output.averageAuxConsumerConsumption = averageAuxConsumerConsumption;
			output.averageElectricEngineConsumption = averageElectricEngineConsumption;
			output.zeroEmissionDistance = zeroEmissionDistance;
			output.rangeGainDistance = rangeGainDistance;
			output.overallMileage = overallMileage;
			output.startMileage = startMileage;
			output.mileage = mileage;
            output.reportReason = reportReason;
			output.traveltime = traveltime;
			output.timestamp = timestamp;
			L.e(e);
		}
		return output;
	}

	/**
	 * Orders by parsed timestamp only, using explicit comparisons rather than subtraction, which
	 * could overflow a long; two different trips with the same time compare as 0 even though
	 * equals is false.
	 */
	@Override
	public int compareTo(TripData another) {
		long x = getTimestamp();
		long y = another.getTimestamp();
		return x < y ? -1 : (x == y ? 0 : 1);

	}

	/**
	 * Compares stored fields directly, so consumption is compared in tenths and strings with the
	 * null-safe TextUtils.equals; the field set matches the one hashCode uses.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TripData tripData = (TripData) o;

		if (tripID != tripData.tripID) return false;
		if (averageAuxConsumerConsumption != tripData.averageAuxConsumerConsumption) return false;
		if (averageElectricEngineConsumption != tripData.averageElectricEngineConsumption) return false;
		if (averageFuelConsumption != tripData.averageFuelConsumption) return false;
		if (averageRecuperation != tripData.averageRecuperation) return false;
		if (averageSpeed != tripData.averageSpeed) return false;
		if (mileage != tripData.mileage) return false;
		if (rangeGainDistance != tripData.rangeGainDistance) return false;
		if (startMileage != tripData.startMileage) return false;
		if (traveltime != tripData.traveltime) return false;
		if (zeroEmissionDistance != tripData.zeroEmissionDistance) return false;
		if (overallMileage != tripData.overallMileage) return false;
		if (!TextUtils.equals(tripType, tripData.tripType)) return false;
		if (!TextUtils.equals(timestamp, tripData.timestamp)) return false;
		return TextUtils.equals(reportReason, tripData.reportReason);

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit ID into an int by XORing its high and low halves, then mixes in each
		// field with the multiplier 31.
		int result = (int) (tripID ^ (tripID >>> 32));
		result = 31 * result + (tripType == null ? 0 : tripType.hashCode());
		result = 31 * result + averageAuxConsumerConsumption;
		result = 31 * result + averageElectricEngineConsumption;
		result = 31 * result + averageFuelConsumption;
		result = 31 * result + averageRecuperation;
		result = 31 * result + averageSpeed;
		result = 31 * result + mileage;
		result = 31 * result + rangeGainDistance;
		result = 31 * result + startMileage;
		result = 31 * result + traveltime;
		result = 31 * result + zeroEmissionDistance;
		result = 31 * result + (timestamp == null ? 0 : timestamp.hashCode());
		result = 31 * result + (reportReason == null ? 0 : reportReason.hashCode());
		result = 31 * result + overallMileage;
		return result;
	}
}
