/*
 * Gathers the status sections for the watch into one MessageTypeVehicleStatus payload: metadata,
 * body, vehicle, parking, climate, charging, auxiliary, fuel and units. Each section has its own
 * toJson, and its output becomes a nested object under a fixed key. The aggregate only holds
 * references to the sections. Its own logic is limited to deciding what to write when a section is
 * null.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartwatchStatus implements MessageData {

    /**
     * metaData has no default, unlike every other section, so its key is absent until setMetaData
     * is called.
     */
    private MetaData          metaData;
    private BodyStatus        bodyStatus        = new BodyStatus();
    private SmartwatchVehicleStatus vehicleStatus     = new SmartwatchVehicleStatus();
    private ParkingPosition   parkingPosition   = new ParkingPosition();
    private ClimaStatus       climaStatus       = new ClimaStatus();
    private ChargingStatus    chargingStatus    = new ChargingStatus();
    private AuxiliaryStatus   auxiliaryStatus   = new AuxiliaryStatus();
    private FuelStatus        fuelStatus        = new FuelStatus();
    private Units             units             = new Units();
    /**
     * Defaults to 30 and is changed through alertDisplayInterval(int), which has no set prefix.
     */
    private int               alertDisplayInterval    = 30;

    /**
     * For callers that need the payload as text; it rebuilds the whole JSON tree on each call.
     */
    public String toJsonString() throws JSONException {
        return toJson().toString();
    }

    @Override
    public JSONObject toJson() throws JSONException {

        // A JSONException from any section's toJson propagates, and the partly built object is
        // discarded.
        JSONObject object = new JSONObject();

        if (metaData != null) {
            object.put("metaData", metaData.toJson());
        }
        // bodyStatus is the only section written as explicit JSON null when unset, while the
        // others are left out, so a reader has to handle both a missing key and a null value.
        object.put("bodyStatus", bodyStatus != null ? bodyStatus.toJson() : JSONObject.NULL);
        if (vehicleStatus != null) {
            object.put("vehicleStatus", vehicleStatus.toJson());
        }
        if (parkingPosition != null) {
            object.put("parkingPosition", parkingPosition.toJson());
        }
        if (climaStatus != null) {
            object.put("climaStatus", climaStatus.toJson());
        }
        if (chargingStatus != null) {
            object.put("chargingStatus", chargingStatus.toJson());
        }
        if (fuelStatus != null) {
            object.put("fuelStatus", fuelStatus.toJson());
        }
        if (auxiliaryStatus != null) {
            object.put("auxiliaryStatus", auxiliaryStatus.toJson());
        }
        if (units != null) {
            object.put("units", units.toJson());
        }

        return object;
    }

    @Override
    public MessageTypeEnum getType() {
        // Fixed type, so SmartwatchMessage(actionId, status) yields a vehicle-status message
        // without the caller naming a type.
        return MessageTypeEnum.MessageTypeVehicleStatus;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public BodyStatus getBodyStatus() {
        return bodyStatus;
    }

    public void setBodyStatus(BodyStatus bodyStatus) {
        this.bodyStatus = bodyStatus;
    }

    public SmartwatchVehicleStatus getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(SmartwatchVehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public ParkingPosition getParkingPosition() {
        return parkingPosition;
    }

    public void setParkingPosition(ParkingPosition parkingPosition) {
        this.parkingPosition = parkingPosition;
    }

    public ClimaStatus getClimaStatus() {
        return climaStatus;
    }

    public void setClimaStatus(ClimaStatus climaStatus) {
        this.climaStatus = climaStatus;
    }

    public ChargingStatus getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(ChargingStatus chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public FuelStatus getFuelStatus() {
        return fuelStatus;
    }

    public void setFuelStatus(FuelStatus fuelStatus) {
        this.fuelStatus = fuelStatus;
    }

    public Units getUnits() {
        return units;
    }

    public void setUnits(Units units) {
        this.units = units;
    }

    public void alertDisplayInterval(int alertDisplayInterval) {
        this.alertDisplayInterval = alertDisplayInterval;
    }

    public int getAlertDisplayInterval() {
        return alertDisplayInterval;
    }

    public AuxiliaryStatus getAuxiliaryStatus() {
        return auxiliaryStatus;
    }

    public void setAuxiliaryStatus(AuxiliaryStatus auxiliaryStatus) {
        this.auxiliaryStatus = auxiliaryStatus;
    }

}
