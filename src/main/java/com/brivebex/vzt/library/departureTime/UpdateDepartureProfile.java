/*
 * Carries the settings of one departure profile as plain strings for Simple XML to write. It has
 * no Root annotation, so its element name comes from the field that holds it. Charge, climate,
 * night tariff flag and window heating are grouped under an operation element, and the night
 * tariff start and end times under a nightTariff element, both in the DepartureTime V1 namespace.
 * Values are written as given, with no checks or conversion here.
 */
package com.brivebex.vzt.library.departureTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;

public class UpdateDepartureProfile {

    /**
     * Required, like every field here that does not set required to false; serializing while such
     * a field is null raises an error instead of omitting the element.
     */
    @Element(name = "ProfileOperation")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String mProfileOperation;

    /**
     * The v11 prefix in these paths matches the one the request envelopes bind to the
     * DepartureTime V1 namespace, so the grouping elements share that namespace.
     */
    @Element(name = "charge")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:operation")
    private String charge;

    /**
     * Required, and written directly under the profile element rather than inside the operation
     * group.
     */
    @Element(name = "chargeMaxCurrent")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String chargeMaxCurrent;

    @Element(name = "climate")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:operation")
    private String climate;

    /**
     * Start and end times are both optional; either may be null and is then left out.
     */
    @Element(name = "startTime", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:nightTariff")
    private String mStartTime;

    @Element(name = "endTime", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:nightTariff")
    private String mEndTime;

    @Element(name = "nightTariffFlag")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:operation")
    private String nightTariffFlag;

    /**
     * Optional; a null value leaves the element out of the output.
     */
    @Element(name = "profileID", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String profileID;

    @Element(name = "profileName")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String profileName;

    /**
     * Unlike the other operation settings, window heating may be null and is then omitted from the
     * operation group.
     */
    @Element(name = "windowHeating", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:operation")
    private String windowHeating;

    /**
     * Required; the level is passed through as text with no range check.
     */
    @Element(name = "targetChargeLevel")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String targetChargeLevel;


    public String getProfileOperation() {
        return mProfileOperation;
    }

    public void setProfileOperation(String profileOperation) {
        mProfileOperation = profileOperation;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getClimate() {
        return climate;
    }

    public void setClimate(String climate) {
        this.climate = climate;
    }

    public String getWindowHeating() {
        return windowHeating;
    }

    public void setWindowHeating(String windowHeating) {
        this.windowHeating = windowHeating;
    }

    public String getNightTariffFlag() {
        return nightTariffFlag;
    }

    public void setNightTariffFlag(String nightTariffFlag) {
        this.nightTariffFlag = nightTariffFlag;
    }

    public String getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    public void setChargeMaxCurrent(String chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getTargetChargeLevel() {
        return targetChargeLevel;
    }

    public void setTargetChargeLevel(String targetChargeLevel) {
        this.targetChargeLevel = targetChargeLevel;
    }
}
