/*
 * Holds a vehicle's range, distance, timer, service and mileage figures as a MessageData and
 * writes them to a flat JSON object whose keys match the field names. Every field starts at its
 * type's MAX_VALUE, so a figure no setter has touched is still written by toJson, and a receiver
 * can tell it apart from a real value only by that maximum.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleStatus implements MessageData {

	/**
	 * Integer.MAX_VALUE marks this figure as not yet known; every int field below uses the same
	 * marker, and the long fields use Long.MAX_VALUE.
	 */
	private int range=Integer.MAX_VALUE;
	private int combustionRange=Integer.MAX_VALUE;
	private int totalRange=Integer.MAX_VALUE;
	private int distanceToNextStation=Integer.MAX_VALUE;
	private int distanceLppCdp=Integer.MAX_VALUE;
	
	/**
	 * The timer time and timestamp are longs, so their marker is Long.MAX_VALUE, which toJson
	 * writes unchanged, as 9223372036854775807.
	 */
	private long nextActiveTimerOn=Long.MAX_VALUE;
	private long timestamp=Long.MAX_VALUE;
	private int  nextServiceInDays=Integer.MAX_VALUE; 
	private int nextServiceDistance=Integer.MAX_VALUE;  
	private int nextOilServiceInDays=Integer.MAX_VALUE;  
	private int nextOilServiceDistance=Integer.MAX_VALUE;
	private long mileage=Long.MAX_VALUE;
	
	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public int getCombustionRange() {
		return combustionRange;
	}
	public void setCombustionRange(int combustionRange) {
		this.combustionRange = combustionRange;
	}
	public void setTotalRange(int totalRange) {
		this.totalRange=totalRange;
	}
	public int getTotalRange() {
		return totalRange;
	}
	public int getDistanceToNextStation() {
		return distanceToNextStation;
	}
	public void setDistanceToNextStation(int distanceToNextStation) {
		this.distanceToNextStation = distanceToNextStation;
	}
	public int getDistanceLppCdp() {
		return distanceLppCdp;
	}
	public void setDistanceLppCdp(int distanceLppCdp) {
		this.distanceLppCdp = distanceLppCdp;
	}
	public long getNextActiveTimerOn() {
		return nextActiveTimerOn;
	}
	public void setNextActiveTimerOn(long nextActiveTimerOn) {
		this.nextActiveTimerOn = nextActiveTimerOn;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public int getNextServiceInDays() {
		return nextServiceInDays;
	}
	public void setNextServiceInDays(int nextServiceInDays) {
		this.nextServiceInDays = nextServiceInDays;
	}
	public long getMileage() {
		return mileage;
	}
	public void setMileage(long mileage) {
		this.mileage = mileage;
	}
	public int getNextOilServiceInDays() {
		return nextOilServiceInDays;
	}
	public void setNextOilServiceInDays(int nextOilServiceInDays) {
		this.nextOilServiceInDays = nextOilServiceInDays;
	}

	public int getNextServiceDistance() {
		return nextServiceDistance;
	}
	public void setNextServiceDistance(int nextServiceDistance) {
		this.nextServiceDistance = nextServiceDistance;
	}
	public int getNextOilServiceDistance() {
		return nextOilServiceDistance;
	}
	public void setNextOilServiceDistance(int nextOilServiceDistance) {
		this.nextOilServiceDistance = nextOilServiceDistance;
	}
	@Override
	public MessageTypeEnum getType() {
		return null;
	}
	/**
	 * Uses put rather than putOpt, so all twelve keys are always present, markers included; a
	 * freshly built status gives "range": 2147483647 and "mileage": 9223372036854775807.
	 */
	@Override
	public JSONObject toJson() throws JSONException{
		JSONObject jo = new JSONObject();
		jo.put("range",range);
		jo.put("combustionRange",combustionRange);
		jo.put("totalRange",totalRange);
		jo.put("distanceToNextStation",distanceToNextStation);
		jo.put("distanceLppCdp",distanceLppCdp);
		jo.put("nextActiveTimerOn",nextActiveTimerOn);
		jo.put("timestamp",timestamp);
		jo.put("mileage",mileage);
		jo.put("nextServiceInDays",nextServiceInDays);
		jo.put("nextServiceDistance",nextServiceDistance);
		jo.put("nextOilServiceInDays",nextOilServiceInDays);
		jo.put("nextOilServiceDistance",nextOilServiceDistance);
		return jo;
	}


}
