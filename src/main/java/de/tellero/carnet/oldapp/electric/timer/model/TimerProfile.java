package de.tellero.carnet.oldapp.electric.timer.model;

import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.simplexml.FourByteCharacterConverter;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Profile with charging, climatisation and night rate settings used by departure timers.
 */
@Root(strict = false)
@Order(elements = {"profileName", "profileID", "operationCharging", "operationClimatisation", "targetChargeLevel", "nightRateActive",
        "nightRateTimeStart", "nightRateTimeEnd", "chargeMaxCurrent", "heaterSource"})
public class TimerProfile implements Cloneable{
    // These defaults span midnight, so the end time of day is earlier than the start: 22:00 to
    // 06:00 covers eight hours.
    private static final String DEFAULT_NIGHT_RATE_START = "22:00";
    private static final String DEFAULT_NIGHT_RATE_END = "06:00";

    /**
     * profile id of the associated departuretimer
     */
    @Element(required = false)
    private int profileID;
    
    /**
     * the name of the profile
     */
    @Element(required = false)
    @Convert(FourByteCharacterConverter.class)
    private String profileName;
   
    /**
     * the maximum current when charging
     */
    @Element(required = false)
    private int chargeMaxCurrent;

    /**
     * profile for the use of a night rate
     */
    @Element(required = false)
    private boolean nightRateActive;

    /**
     * profile value for the time of day when the night rate will start
     */
    @Element(required = false)
    private UtcConvertableTime nightRateTimeStart;
    
    /**
     * profile value for the time of day when the night rate will end
     */
    @Element(required = false)
    private UtcConvertableTime nightRateTimeEnd;

    /**
     * profile for the use of climatisation
     */
    @Element(required = false)
    private boolean operationClimatisation;
    
    /**
     * profile for the use of charging
     */
    @Element(required = false)
    private boolean operationCharging;
    
    /**
     * the target charge level in percent of the total battery capacity 
     */
    @Element(required = false)
    private int targetChargeLevel;

    /**
     * heater source, options: [electric, auxiliary, automatic, invalid, unsupported, unknown]
     * the heater source to be used for the departure timer process (optional)
     */
    @Element(required = false)
    private String heaterSource;

    // invalid and newProfile have no @Element annotation, so they exist only on the client and
    // start false after deserialization.
    private boolean invalid;

    private boolean newProfile;

    /**
     * @param nightRateTimeStart
     *            the nightRateTimeStart to set
     */
    public void setNightRateTimeStart(UtcConvertableTime nightRateTimeStart) {
        this.nightRateTimeStart = nightRateTimeStart;
    }

    /**
     * @param nightRateTimeEnd
     *            the nightRateTimeEnd to set
     */
    public void setNightRateTimeEnd(UtcConvertableTime nightRateTimeEnd) {
        this.nightRateTimeEnd = nightRateTimeEnd;
    }
    
    // Unlike TimerBasicSetting, this returns the raw string. Callers map it with
    // HeaterSource.fromValue themselves.
    public String getHeaterSource() {
        return this.heaterSource;
    }
    
    public void setHeaterSource(String heaterSource) {
        this.heaterSource = heaterSource;
    }

    /**
     * @return the chargeMaxCurrent
     */
    public int getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    /**
     * @param chargeMaxCurrent
     *            the chargeMaxCurrent to set
     */
    public void setChargeMaxCurrent(int chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }

    /**
     * @return the nightRateActive
     */
    public boolean isNightRateActive() {
        return nightRateActive;
    }

    /**
     * @param nightRateActive
     *            the nightRateActive to set
     */
    public void setNightRateActive(boolean nightRateActive) {
        this.nightRateActive = nightRateActive;
    }

    /**
     * @return the nightRateTimeEnd
     */
    public Date getNightRateTimeEnd() {
        // This returns the stored mutable object itself, so a caller that changes the returned
        // Date also changes this profile.
        return nightRateTimeEnd;
    }

    public void setNightRateTimeEnd(Date nightRateTimeEnd) {
        // The constructor copies only the instant, so later changes to the passed Date do not
        // reach the profile.
        this.nightRateTimeEnd = new UtcConvertableTime(nightRateTimeEnd);
    }

    /**
     * @return the nightRateTimeStart
     */
    public Date getNightRateTimeStart() {
        // This returns the stored mutable object itself, not a copy.
        return nightRateTimeStart;
    }

    public void setNightRateTimeStart(Date nightRateTimeStart) {
        this.nightRateTimeStart = new UtcConvertableTime(nightRateTimeStart);
    }

    /**
     * @return the operationCharging
     */
    public boolean isOperationCharging() {
        return operationCharging;
    }

    /**
     * @param operationCharging
     *            the operationCharging to set
     */
    public void setOperationCharging(boolean operationCharging) {
        this.operationCharging = operationCharging;
    }

    /**
     * @return the operationClimatisation
     */
    public boolean isOperationClimatisation() {
        return operationClimatisation;
    }

    /**
     * @param operationClimatisation
     *            the operationClimatisation to set
     */
    public void setOperationClimatisation(boolean operationClimatisation) {
        this.operationClimatisation = operationClimatisation;
    }

    /**
     * @return the profileID
     */
    public int getProfileID() {
        return profileID;
    }

    /**
     * @param profileID
     *            the profileID to set
     */
    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    /**
     * @return the profileName
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * @param profileName
     *            the profileName to set
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * @return the targetChargeLevel
     */
    public int getTargetChargeLevel() {
        return targetChargeLevel;
    }

    /**
     * @param targetChargeLevel
     *            the targetChargeLevel to set
     */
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

    /**
     * @param newProfile
     *            defines if the profile is new
     */
    public void setNewProfile(boolean newProfile) {
        this.newProfile = newProfile;
    }

    /**
     * sets the default night rate start and end times as local times of day
     */
    public void setDefaultNightRateTime() {
        // Both times are built as local times of day and stored as instants. Their UTC hour
        // therefore depends on the device time zone.
        nightRateTimeStart = new UtcConvertableTime(FormatUtils.getLocalTimeStringAsDate(DEFAULT_NIGHT_RATE_START, "HH:mm"));
        nightRateTimeEnd = new UtcConvertableTime(FormatUtils.getLocalTimeStringAsDate(DEFAULT_NIGHT_RATE_END, "HH:mm"));
    }
    
    /**
     * Creates and returns a copy of this object.
     *
     */
    @Override
    public TimerProfile clone() {
        TimerProfile clonedTimerProfile;
        
        try {
            // This is a shallow copy. The clone shares the nightRateTimeStart and nightRateTimeEnd
            // Date objects with this profile, so mutating either one affects both. The fallback
            // branch shares them in the same way.
            clonedTimerProfile = (TimerProfile) super.clone();
        } catch (Exception e) {
            // Fallback
            clonedTimerProfile = new TimerProfile();
            
            clonedTimerProfile.profileID = this.profileID;
            clonedTimerProfile.profileName = this.profileName;
            clonedTimerProfile.chargeMaxCurrent = this.chargeMaxCurrent;
            clonedTimerProfile.nightRateActive = this.nightRateActive;
            clonedTimerProfile.nightRateTimeStart = this.nightRateTimeStart;
            clonedTimerProfile.nightRateTimeEnd = this.nightRateTimeEnd;
            clonedTimerProfile.operationClimatisation = this.operationClimatisation;
            clonedTimerProfile.operationCharging = this.operationCharging;
            clonedTimerProfile.targetChargeLevel = this.targetChargeLevel;
            clonedTimerProfile.heaterSource = this.heaterSource;
            clonedTimerProfile.invalid = this.invalid;
            clonedTimerProfile.newProfile = this.newProfile;
            
            L.e(e);
        }
        
        return clonedTimerProfile;
    }
}
