/*
 * Holds the basic timer settings that Simple XML maps from the XML: heater source, minimum charge
 * limit, target temperature and an optional timestamp attribute. The heater source is stored as
 * the raw string. It becomes a HeaterSource only when read, so an unrecognised or missing value
 * comes back as UNKNOWN. clone gives a separate copy that can be edited, for example with
 * resetTimestamp, without touching the original.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Basic timer settings: heater source, minimum charge limit and target temperature.
 */
@Root(strict = false)
@Order(elements = {TimerBasicSetting.TIMER_BASIC_SETTING_HEATER_SOURCE, TimerBasicSetting.TIMER_BASIC_SETTING_HEATER_CHARGE_MIN_LIMIT})
public class TimerBasicSetting implements Cloneable{
    public static final String TIMER_BASIC_SETTING_HEATER_SOURCE = "heaterSource";
    public static final String TIMER_BASIC_SETTING_HEATER_CHARGE_MIN_LIMIT = "chargeMinLimit";
    public static final String TIMER_BASIC_SETTING_HEATER_TARGET_TEMPERATURE = "targetTemperature";

    @Element(name = TIMER_BASIC_SETTING_HEATER_SOURCE, required = false)
    private String heaterSource;

    // The int fields are primitives, so they keep 0 when their optional element is absent from the
    // XML.
    @Element(name = TIMER_BASIC_SETTING_HEATER_CHARGE_MIN_LIMIT, required = false)
    private int chargeMinLimit;

    @Element(name = TIMER_BASIC_SETTING_HEATER_TARGET_TEMPERATURE, required = false)
    private int targetTemperature;
    
    @Attribute(name="timestamp",required=false)
    private String timestamp; 

    public HeaterSource getHeaterSource() {
        return HeaterSource.fromValue(this.heaterSource);
    }
    
    public int getChargeMinLimit() {
        return this.chargeMinLimit;
    }
    
    public void setChargeMinLimit(int chargeMinLimit) {
        this.chargeMinLimit = chargeMinLimit;
    }
    
    // Only the timestamp attribute is cleared; the heater source, the charge limit and the
    // temperature are left as they are.
    public void resetTimestamp(){
        this.timestamp = null;
    }
    
    public int getTargetTemperature(){
        return this.targetTemperature;
    }
    
    /**
     * Creates and returns a copy of this object.
     *
     */
    @Override
    public TimerBasicSetting clone() {
        TimerBasicSetting clonedTimerBasicSetting;
        
        try {
            // Every field is a primitive or an immutable String, so the shallow copy from
            // Object.clone shares no mutable state with the original.
            clonedTimerBasicSetting = (TimerBasicSetting) super.clone();
        } catch (Exception e) {
            // Fallback
            clonedTimerBasicSetting = new TimerBasicSetting();
            
            // This branch runs only if Object.clone throws; copying each field by hand gives the
            // same result as the shallow copy.
            clonedTimerBasicSetting.timestamp = this.timestamp;
            clonedTimerBasicSetting.heaterSource = this.heaterSource;
            clonedTimerBasicSetting.chargeMinLimit = this.chargeMinLimit;
            clonedTimerBasicSetting.targetTemperature = this.targetTemperature;
     
            L.e(e);
        }
        
        return clonedTimerBasicSetting;
    }
}
