/*
 * Holds the battery and charging status decoded from a charging details reply, with one field per
 * element of the Data section. The protocol handler copies the state texts as received, so the
 * constant groups here list the values a caller can compare against, but nothing in this class
 * checks a field against them. Numeric readings stay as text and the three report times are Dates.
 * Any field the reply omits stays null.
 */
package com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

import java.util.Date;

public class NIGetBatteryChargingDetailsResponseData extends NIFalBaseResponseData {
    /**
     * Values compared with getPlugConnectionState. "invalid" and "unsupported" are also used by
     * other groups below, so equality with one of those constants does not say which group it came
     * from.
     */
    public static final String CHARGING_PLUG_CONN_STATE_CONNECTED = "connected";
    public static final String CHARGING_PLUG_CONN_STATE_DISCONNECTED = "disconnected";
    public static final String CHARGING_PLUG_CONN_STATE_INVALID = "invalid";
    public static final String CHARGING_PLUG_CONN_STATE_UNSUPPORTED = "unsupported";

    /**
     * Values compared with getExtPowerSupplyState; only this group has "error".
     */
    public static final String EXT_POWER_SUPPLY_STATE_AVAILABLE = "available";
    public static final String EXT_POWER_SUPPLY_STATE_UNAVAILABLE = "unavailable";
    public static final String EXT_POWER_SUPPLY_STATE_ERROR = "error";
    public static final String EXT_POWER_SUPPLY_STATE_INVALID = "invalid";

    /**
     * Values compared with getBatteryChargeState, not with the battery condition or charge mode
     * fields, which have no constants here.
     */
    public static final String CHARGING_STATE_CHARGING = "charging";
    public static final String CHARGING_STATE_OFF = "off";
    public static final String CHARGING_STATE_UNSUPPORTED = "unsupported";
    public static final String CHARGING_STATE_INVALID = "invalid";

    /**
     * Values compared with getTriggerSource. Matching with equals is case sensitive, so a received
     * "departuretimer" would not match the camel-case constant.
     */
    public static final String CHARGING_TRIGGERSOURCE_REMOTE = "remote";
    public static final String CHARGING_TRIGGERSOURCE_VEHICLE = "vehicle";
    public static final String CHARGING_TRIGGERSOURCE_DEPARTURETIMER = "departureTimer";
    public static final String CHARGING_TRIGGERSOURCE_UNKNOWN = "unknown";

    /**
     * Values compared with getPlugLockState.
     */
    public static final String CHARGING_PLUG_LOCK_STATE_LOCKED = "locked";
    public static final String CHARGING_PLUG_LOCK_STATE_UNLOCKED = "unlocked";
    public static final String CHARGING_PLUG_LOCK_STATE_UNSUPPORTED = "unsupported";
    public static final String CHARGING_PLUG_LOCK_STATE_INVALID = "invalid";

    // Plug connection states
    private String plugConnectionState;

    public String getPlugConnectionState() {
        return this.plugConnectionState;
    }

    public void setPlugConnectionState(final String plugConnectionState) {
        this.plugConnectionState = plugConnectionState;
    }

    private String extPowerSupplyState;

    public String getExtPowerSupplyState() {
        return this.extPowerSupplyState;
    }

    public void setExtPowerSupplyState(final String extPowerSupplyState) {
        this.extPowerSupplyState = extPowerSupplyState;
    }

    private String batteryChargeState;

    public String getBatteryChargeState() {
        return this.batteryChargeState;
    }

    public void setBatteryChargeState(final String batteryChargeState) {
        this.batteryChargeState = batteryChargeState;
    }

    private String triggerSource;

    public String getTriggerSource() {
        return this.triggerSource;
    }

    public void setTriggerSource(final String triggerSource) {
        this.triggerSource = triggerSource;
    }

    /**
     * batteryConditionState, batteryChargeMode and energyFlowState have no constant group here, so
     * their values are whatever text the reply carried.
     */
    private String batteryConditionState;

    public String getBatteryConditionState() {
        return this.batteryConditionState;
    }

    public void setBatteryConditionState(final String batteryConditionState) {
        this.batteryConditionState = batteryConditionState;
    }

    private String batteryChargeMode;

    public String getBatteryChargeMode() {
        return this.batteryChargeMode;
    }

    public void setBatteryChargeMode(final String batteryChargeMode) {
        this.batteryChargeMode = batteryChargeMode;
    }

    private String energyFlowState;

    public String getEnergyFlowState() {
        return this.energyFlowState;
    }

    public void setEnergyFlowState(final String energyFlowState) {
        this.energyFlowState = energyFlowState;
    }

    private String plugLockState;

    public String getPlugLockState() {
        return this.plugLockState;
    }

    public void setPlugLockState(final String plugLockState) {
        this.plugLockState = plugLockState;
    }

    /**
     * Kept as text as received, with no unit conversion; callers parsing it as a number must
     * handle null when the element was absent.
     */
    private String cruisingRange;

    public String getCruisingRange() {
        return this.cruisingRange;
    }

    public void setCruisingRange(final String cruisingRange) {
        this.cruisingRange = cruisingRange;
    }

    /**
     * Also raw text; this class attaches no unit to it.
     */
    private String remainingChargingTime;

    public String getRemainingChargingTime() {
        return this.remainingChargingTime;
    }

    public void setRemainingChargingTime(final String remainingChargingTime) {
        this.remainingChargingTime = remainingChargingTime;
    }

    /**
     * Raw text, like cruisingRange.
     */
    private String stateOfCharge;

    public String getStateOfCharge() {
        return this.stateOfCharge;
    }

    public void setStateOfCharge(final String stateOfCharge) {
        this.stateOfCharge = stateOfCharge;
    }

    /**
     * Null both when the reply lacks the element and when the handler could not parse its text, so
     * null cannot tell the two cases apart.
     */
    private Date chargingStateReportTimeStamp;

    /**
     * Returns the stored Date itself, not a copy, so changing it changes this bean's value.
     */
    public Date getChargingStateReportTimeStamp() {
        return this.chargingStateReportTimeStamp;
    }

    public void setChargingStateReportTimeStamp(final Date chargingStateReportTimeStamp) {
        this.chargingStateReportTimeStamp = chargingStateReportTimeStamp;
    }

    private Date batteryStateReportTimeStamp;

    public Date getBatteryStateReportTimeStamp() {
        return this.batteryStateReportTimeStamp;
    }

    public void setBatteryStateReportTimeStamp(final Date batteryStateReportTimeStamp) {
        this.batteryStateReportTimeStamp = batteryStateReportTimeStamp;
    }

    private Date chargingSettingsReportTimestamp;

    public Date getChargingSettingsReportTimestamp() {
        return this.chargingSettingsReportTimestamp;
    }

    public void setChargingSettingsReportTimestamp(final Date chargingSettingsReportTimestamp) {
        this.chargingSettingsReportTimestamp = chargingSettingsReportTimestamp;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // String fields are quoted and Dates are not. For example, with only stateOfCharge set to
        // "80", the text reads plugConnectionState='null', ..., stateOfCharge='80',
        // chargingStateReportTimeStamp=null, so a quoted 'null' marks a missing string field.
        return "NIGetBatteryChargingDetailsResponseData{" +
                "plugConnectionState='" + plugConnectionState + '\'' +
                ", extPowerSupplyState='" + extPowerSupplyState + '\'' +
                ", batteryChargeState='" + batteryChargeState + '\'' +
                ", triggerSource='" + triggerSource + '\'' +
                ", batteryConditionState='" + batteryConditionState + '\'' +
                ", batteryChargeMode='" + batteryChargeMode + '\'' +
                ", energyFlowState='" + energyFlowState + '\'' +
                ", plugLockState='" + plugLockState + '\'' +
                ", cruisingRange='" + cruisingRange + '\'' +
                ", remainingChargingTime='" + remainingChargingTime + '\'' +
                ", stateOfCharge='" + stateOfCharge + '\'' +
                ", chargingStateReportTimeStamp=" + chargingStateReportTimeStamp +
                ", batteryStateReportTimeStamp=" + batteryStateReportTimeStamp +
                ", chargingSettingsReportTimestamp=" + chargingSettingsReportTimestamp +
                '}';
    }
}
