/*
 * Holds numeric vehicle figures (ranges, distances, service intervals, mileage, a timer and a
 * timestamp) and writes each one into a flat JSON object under its field name. Every field starts
 * at its type's maximum value, and toJson writes the stored value unchanged. A figure that no
 * setter has touched therefore reaches the watch as 2147483647 for int fields or
 * 9223372036854775807 for long ones.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartwatchVehicleStatus implements MessageData {
    /**
     * Setters store any int exactly as given, with no range check, so negative values and 0 pass
     * through to the JSON unchanged.
     */
    private int   range                     = Integer.MAX_VALUE;
    private int   combustionRange           = Integer.MAX_VALUE;
    private int   totalRange                = Integer.MAX_VALUE;
    private int   distanceToNextStation     = Integer.MAX_VALUE;
    private int   distanceLppCdp            = Integer.MAX_VALUE;
    /**
     * nextActiveTimerOn, timestamp and mileage are long, so their untouched value is
     * Long.MAX_VALUE rather than Integer.MAX_VALUE and is written as a long JSON number.
     */
    private long  nextActiveTimerOn         = Long.MAX_VALUE ;
    private long  timestamp                 = Long.MAX_VALUE;
    private int   nextServiceInDays         = Integer.MAX_VALUE;
    private int   nextServiceDistance       = Integer.MAX_VALUE;
    private int   nextOilServiceInDays      = Integer.MAX_VALUE;
    private int   nextOilServiceDistance    = Integer.MAX_VALUE;
    private long  mileage                   = Long.MAX_VALUE;

    @Override
    public MessageTypeEnum getType() {
        // Returns null, so SmartwatchMessage(actionId, this) would build a message without a type,
        // and its toJson would write the type as -1.
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // No key is ever skipped: all twelve are written on every call, whatever has been set.
        JSONObject object = new JSONObject();

        object.put("range", range);
        object.put("combustionRange", combustionRange);
        object.put("totalRange", totalRange);
        object.put("distanceToNextStation", distanceToNextStation);
        object.put("distanceLppCdp", distanceLppCdp);
        object.put("nextActiveTimerOn", nextActiveTimerOn);
        object.put("timestamp", timestamp);
        object.put("mileage", mileage);
        object.put("nextServiceInDays", nextServiceInDays);
        object.put("nextServiceDistance", nextServiceDistance);
        object.put("nextOilServiceInDays", nextOilServiceInDays);
        object.put("nextOilServiceDistance", nextOilServiceDistance);

        return object;
    }

    /**
     * Getters return the stored value, including an untouched maximum, so callers that compare
     * readings must check for Integer.MAX_VALUE or Long.MAX_VALUE themselves.
     */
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
        this.totalRange = totalRange;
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
}
