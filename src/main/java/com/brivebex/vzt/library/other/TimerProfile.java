/*
 * Simple XML binds this timer profile to XML: annotated fields are read from and written to child
 * elements, while invalid and newProfile exist only in memory. Night rate times are stored as
 * UtcConvertableTime so they stay marked for UTC conversion. The setters wrap any Date they
 * receive, and setDefaultNightRateTime fills both times from fixed clock strings. The profile name
 * passes through FourByteCharacterConverter during serialization. clone makes a shallow copy, so
 * the copy shares both night rate time objects with the original.
 */
package com.brivebex.vzt.library.other;

import com.brivebex.vzt.library.util.FormatUtils;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * With strict = false, unknown elements in incoming XML are skipped instead of causing a failure;
 * Order fixes the element sequence when writing.
 */
@Root(strict = false)
@Order(elements = {"profileName", "profileID", "operationCharging", "operationClimatisation", "targetChargeLevel",
        "nightRateActive", "nightRateTimeStart", "nightRateTimeEnd", "chargeMaxCurrent", "heaterSource"})
public class TimerProfile implements Cloneable {

    private static final String DEFAULT_NIGHT_RATE_START = "22:00";
    private static final String DEFAULT_NIGHT_RATE_END = "06:00";

    // Because each element has required = false, a missing element leaves the Java default: 0 for
    // the ints, false for the booleans and null for the objects.
    @Element(required = false)
    private int chargeMaxCurrent;
    @Element(required = false)
    private boolean nightRateActive;
    @Element(required = false)
    private UtcConvertableTime nightRateTimeEnd;
    @Element(required = false)
    private UtcConvertableTime nightRateTimeStart;
    @Element(required = false)
    private boolean operationCharging;
    @Element(required = false)
    private boolean operationClimatisation;
    @Element(required = false)
    private int profileID;
    @Element(required = false)
    @Convert(FourByteCharacterConverter.class)
    private String profileName;
    @Element(required = false)
    private int targetChargeLevel;

    @Element(required = false)
    private String heaterSource;
    // These two flags have no Element annotation, so they are not part of the XML and survive only
    // on this object and its clones.
    private boolean invalid;
    private boolean newProfile;

    public int getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    public void setChargeMaxCurrent(int chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }

    public boolean isNightRateActive() {
        return nightRateActive;
    }

    public void setNightRateActive(boolean nightRateActive) {
        this.nightRateActive = nightRateActive;
    }

    // Returns the stored instance itself, so changing it through Date setters changes this
    // profile.
    public Date getNightRateTimeEnd() {
        return nightRateTimeEnd;
    }

    // Copies the instant into a new UtcConvertableTime, so later changes to the caller's Date do
    // not reach the profile; a null argument throws NullPointerException in that constructor.
    public void setNightRateTimeEnd(Date nightRateTimeEnd) {
        this.nightRateTimeEnd = new UtcConvertableTime(nightRateTimeEnd);
    }

    public Date getNightRateTimeStart() {
        return nightRateTimeStart;
    }

    public void setNightRateTimeStart(Date nightRateTimeStart) {
        this.nightRateTimeStart = new UtcConvertableTime(nightRateTimeStart);
    }

    public boolean isOperationCharging() {
        return operationCharging;
    }

    public void setOperationCharging(boolean operationCharging) {
        this.operationCharging = operationCharging;
    }

    public boolean isOperationClimatisation() {
        return operationClimatisation;
    }

    public void setOperationClimatisation(boolean operationClimatisation) {
        this.operationClimatisation = operationClimatisation;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public int getTargetChargeLevel() {
        return targetChargeLevel;
    }

    public void setTargetChargeLevel(int targetChargeLevel) {
        this.targetChargeLevel = targetChargeLevel;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isNewProfile() {
        return newProfile;
    }

    public void setNewProfile(boolean newProfile) {
        this.newProfile = newProfile;
    }

    // Parses 22:00 and 06:00 through FormatUtils with the HH:mm pattern and stores both values;
    // the end is an earlier clock time than the start.
    public void setDefaultNightRateTime() {
        nightRateTimeStart = new UtcConvertableTime(FormatUtils.getLocalTimeStringAsDate(DEFAULT_NIGHT_RATE_START, "HH:mm"));
        nightRateTimeEnd = new UtcConvertableTime(FormatUtils.getLocalTimeStringAsDate(DEFAULT_NIGHT_RATE_END, "HH:mm"));
    }

    // Object.clone copies every field, including invalid and newProfile. The copy shares the two
    // time objects with the original, so mutating one of them through Date setters affects both
    // profiles. If cloning throws, the catch block builds a copy field by field with the same
    // sharing.
    @Override
    public TimerProfile clone() {
        try {
            return (TimerProfile) super.clone();
        } catch (Exception e) {
            TimerProfile clone = new TimerProfile();
            clone.profileID = this.profileID;
            clone.profileName = this.profileName;
            clone.chargeMaxCurrent = this.chargeMaxCurrent;
            clone.nightRateActive = this.nightRateActive;
            clone.nightRateTimeStart = this.nightRateTimeStart;
            clone.nightRateTimeEnd = this.nightRateTimeEnd;
            clone.operationClimatisation = this.operationClimatisation;
            clone.operationCharging = this.operationCharging;
            clone.targetChargeLevel = this.targetChargeLevel;
            clone.heaterSource = this.heaterSource;
            clone.invalid = this.invalid;
            clone.newProfile = this.newProfile;
            return clone;
        }
    }
}
