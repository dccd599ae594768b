/*
 * Gathers the vehicle status parts into one MessageTypeVehicleStatus payload, id 0. Every part
 * except metaData starts as a fresh instance, so a new Status writes default sub-objects until
 * setters replace them. toJson calls each part's own toJson and nests the result under a fixed
 * key. Setting a part to null drops its key, except bodyStatus, which is then written as JSON
 * null.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Holds all vehicle status data
 */
public class Status implements MessageData {

    /**
     * Starts null, so "metaData" is missing from the JSON until it is set.
     */
    private MetaData metaData;
    private BodyStatus bodyStatus = new BodyStatus();
    private VehicleStatus vehicleStatus = new VehicleStatus();
    private ParkingPosition parkingPosition = new ParkingPosition();
    private ClimaStatus climaStatus = new ClimaStatus();
    private ChargingStatus chargingStatus = new ChargingStatus();
    private AuxiliaryStatus auxiliaryStatus = new AuxiliaryStatus();
    private FuelStatus fuelStatus = new FuelStatus();
    private Units units = new Units();

    /**
     * Defaults to 30. toJson does not write it, so the value stays on the object only.
     */
    private int alertDisplayInterval = 30;

    /**
     * toJSON
     * @return the JSON representation as a string
     */
    public String toJsonString() throws JSONException
    {
        // Produces compact single-line JSON through JSONObject.toString.
        return this.toJson().toString();
    }

    @Override
    public JSONObject toJson() throws JSONException
    {

        JSONObject jo = new JSONObject();

        if ( metaData != null ) {
            jo.put("metaData", metaData.toJson());
        }

        // Unlike the other parts, this key is kept when the part is null, with JSON null as its
        // value.
        if(bodyStatus != null)
            jo.put("bodyStatus", bodyStatus.toJson());
        else
            jo.put("bodyStatus", JSONObject.NULL);


        if ( vehicleStatus != null ) {
            jo.put("vehicleStatus", vehicleStatus.toJson());
        }

        if ( parkingPosition != null ) {
            jo.put("parkingPosition", parkingPosition.toJson());
        }

        if ( climaStatus != null ) {
            jo.put("climaStatus", climaStatus.toJson());
        }

        if ( chargingStatus != null ) {
            jo.put("chargingStatus", chargingStatus.toJson());
        }

        if  ( fuelStatus != null ) {
            jo.put("fuelStatus", fuelStatus.toJson());
        }

        if  ( auxiliaryStatus != null ) {
            jo.put("auxiliaryStatus", auxiliaryStatus.toJson());
        }

        if  ( units != null ) {
            jo.put("units", units.toJson());
        }

        return jo;
    }

    @Override
    public MessageTypeEnum getType()
    {
        // Message uses this type, so a Message built from a Status gets type id 0.
        return MessageTypeEnum.MessageTypeVehicleStatus;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData mMetaData) {
        this.metaData = mMetaData;
    }

    public BodyStatus getBodyStatus() {
        return bodyStatus;
    }

    public void setBodyStatus(BodyStatus mBodyStatus) {
        this.bodyStatus = mBodyStatus;
    }

    public VehicleStatus getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(VehicleStatus mVehicleStatus) {
        this.vehicleStatus = mVehicleStatus;
    }

    public ParkingPosition getParkingPosition() {
        return parkingPosition;
    }

    public void setParkingPosition(ParkingPosition mParkingPosition) {
        this.parkingPosition = mParkingPosition;
    }

    public ClimaStatus getClimaStatus() {
        return climaStatus;
    }

    public void setClimaStatus(ClimaStatus mClimaStatus) {
        this.climaStatus = mClimaStatus;
    }

    public ChargingStatus getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(ChargingStatus mChargingStatus) {
        this.chargingStatus = mChargingStatus;
    }

    public FuelStatus getFuelStatus() {
        return fuelStatus;
    }

    public void setFuelStatus(FuelStatus mFuelStatus) {
        this.fuelStatus = mFuelStatus;
    }

    public Units getUnits(){ return this.units;}

    public void setUnits(Units units) {
        this.units = units;
    }

    /**
     * This is the setter for alertDisplayInterval despite its name, and it accepts any int.
     */
    public void alertDisplayInterval(int interval) {
        this.alertDisplayInterval = interval;
    }

    public int getAlertDisplayInterval() {
        return alertDisplayInterval;
    }

    public AuxiliaryStatus getAuxiliaryStatus() {
        return auxiliaryStatus;
    }

    public void setAuxiliaryStatus(AuxiliaryStatus mAuxiliaryStatus) {
        this.auxiliaryStatus = mAuxiliaryStatus;
    }
}
