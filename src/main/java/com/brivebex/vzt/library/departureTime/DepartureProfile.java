/*
 * Charging profile as read from the departure-time service with Simple XML, with every value kept
 * as a string. The night-tariff start and end times are nested under ns2:nightTariff. The charge,
 * climate, window-heating and night-tariff flags are nested under ns2:operation. The maximum
 * current, ID, name and target level sit directly in the profile element.
 * DepartureTimeConvertor.convert2ChargeSites turns each profile into a ChargingSiteInfo, parsing
 * the flags as booleans, parsing the ID and target level as ints, and shifting the times by the
 * device's UTC offset.
 */
package com.brivebex.vzt.library.departureTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "departureProfile")
@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
public class DepartureProfile {
    /**
     * Both tariff times are required elements, so a profile without them fails to deserialize;
     * convert2ChargeSites shifts each one forward by mUtcOffset.
     */
    @Element(name = "startTime")
    @Path("ns2:nightTariff")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String mStartTime;
    @Element(name = "endTime")
    @Path("ns2:nightTariff")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String mEndTime;
    /**
     * The operation flags are read with Boolean.parseBoolean, so only "true" in any letter case
     * counts as on. Charge and climate become bits 0 and 1 of the site type, and nightTariffFlag
     * becomes the site's enabled state.
     */
    @Element(name = "charge")//是否开启
    @Path("ns2:operation")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String charge;

    @Element(name = "climate")
    @Path("ns2:operation")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String climate;

    @Element(name = "windowHeating")
    @Path("ns2:operation")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String windowHeating;
    @Element(name = "nightTariffFlag")
    @Path("ns2:operation")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String nightTariffFlag;
    /**
     * Passed through to ChargingSiteInfo as an unparsed string.
     */
    @Element(name = "chargeMaxCurrent")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String chargeMaxCurrent;
    /**
     * Parsed as an int to become the site ID, which each timer's profileID is matched against;
     * missing or non-numeric text becomes 0.
     */
    @Element(name = "profileID")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String profileID;
    @Element(name = "profileName")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String profileName;
    /**
     * Parsed to an int the same way, falling back to 0 on bad text.
     */
    @Element(name = "targetChargeLevel")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String targetChargeLevel;

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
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

    @Override
    public String toString() {
        return "DepartureProfile{" +
                "mStartTime='" + mStartTime + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", charge='" + charge + '\'' +
                ", climate='" + climate + '\'' +
                ", windowHeating='" + windowHeating + '\'' +
                ", nightTariffFlag='" + nightTariffFlag + '\'' +
                ", chargeMaxCurrent='" + chargeMaxCurrent + '\'' +
                ", profileID='" + profileID + '\'' +
                ", profileName='" + profileName + '\'' +
                ", targetChargeLevel='" + targetChargeLevel + '\'' +
                '}';
    }
}
