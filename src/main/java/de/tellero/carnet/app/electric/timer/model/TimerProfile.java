/*
 * Holds one charging and climatisation profile that Simple XML maps to and from XML, with @Order
 * fixing the element sequence on write. Most fields pass straight through getters and setters. The
 * two night-rate times are kept as UtcConvertableTime, a Date subtype: setters wrap incoming Dates
 * and getters hand back the stored object. The invalid and newProfile flags are not annotated, so
 * they live only in memory for callers.
 */
package de.tellero.carnet.app.electric.timer.model;

import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.simplexml.FourByteCharacterConverter;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(strict = false)
@Order(elements = {"profileName", "profileID", "operationCharging", "operationClimatisation", "targetChargeLevel",
        "nightRateActive", "nightRateTimeStart", "nightRateTimeEnd", "chargeMaxCurrent", "heaterSource"})
public class TimerProfile implements Cloneable {
    // Defaults in 'HH:mm' form, used only by setDefaultNightRateTime.
    private static final String DEFAULT_NIGHT_RATE_START = "22:00";
    private static final String DEFAULT_NIGHT_RATE_END = "06:00";

    @Element(required = false)
    @Convert(FourByteCharacterConverter.class)
    private String profileName;

    @Element(required = false)
    private int profileID;

    @Element(required = false)
    private boolean operationCharging;

    @Element(required = false)
    private boolean operationClimatisation;

    @Element(required = false)
    private int targetChargeLevel;

    @Element(required = false)
    private boolean nightRateActive;

    @Element(required = false)
    private UtcConvertableTime nightRateTimeStart;

    @Element(required = false)
    private UtcConvertableTime nightRateTimeEnd;

    @Element(required = false)
    private int chargeMaxCurrent;

    @Element(required = false)
    private String heaterSource;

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

    // Returns the stored object itself, so changing the returned Date changes this profile.
    public Date getNightRateTimeEnd() {
        return nightRateTimeEnd;
    }

    // Wraps the value in a new UtcConvertableTime. A null argument throws, because the wrapper
    // calls getTime().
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

    public boolean isNewProfile() {
        return newProfile;
    }

    public void setNewProfile(boolean newProfile) {
        this.newProfile = newProfile;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    // Replaces both night-rate times with Dates that FormatUtils derives from the default strings
    // using pattern 'HH:mm'. nightRateActive is left untouched.
    public void setDefaultNightRateTime() {
        nightRateTimeStart = new UtcConvertableTime(FormatUtils.getLocalTimeStringAsDate(DEFAULT_NIGHT_RATE_START, "HH:mm"));
        nightRateTimeEnd = new UtcConvertableTime(FormatUtils.getLocalTimeStringAsDate(DEFAULT_NIGHT_RATE_END, "HH:mm"));
    }

    @Override
    public TimerProfile clone() {
        try {
            return (TimerProfile) super.clone();
        } catch (Exception e) {
            TimerProfile timerProfile = new TimerProfile();
            timerProfile.profileID = profileID;
            timerProfile.profileName = profileName;
            timerProfile.chargeMaxCurrent = chargeMaxCurrent;
            timerProfile.nightRateActive = nightRateActive;
            timerProfile.nightRateTimeStart = nightRateTimeStart;
            timerProfile.nightRateTimeEnd = nightRateTimeEnd;
            timerProfile.operationClimatisation = operationClimatisation;
            timerProfile.operationCharging = operationCharging;
            timerProfile.targetChargeLevel = targetChargeLevel;
            timerProfile.heaterSource = heaterSource;
            timerProfile.invalid = invalid;
            timerProfile.newProfile = newProfile;
            L.e(e);
            return timerProfile;
        }
    }

}
