/*
 * Holds the four on/off actions of a departure profile (charge, climate, window heating and night
 * tariff) and exchanges them with the SOAP layer as text. getProperty writes each flag with
 * Boolean.toString and setProperty reads it back with Boolean.valueOf. Both use the index order
 * charge 0, climate 1, windowHeating 2, nightTariffFlag 3, and getPropertyInfo repeats that order
 * with matching element names. The handler's parseOperationSoap fills an instance through the
 * setters instead.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NIOperation implements KvmSerializable, Cloneable {

    private static final String PROPERTY_NAME_CHARGE = "charge";
    private static final String PROPERTY_NAME_CLIMATE = "climate";
    private static final String PROPERTY_NAME_WINDOW_HEATING = "windowHeating";
    private static final String PROPERTY_NAME_NIGHT_TARIFF_FLAG = "nightTariffFlag";

    /**
     * All four default to false, which is the value a reply that omits a flag leaves in place.
     */
    private boolean charge;
    private boolean climate;
    private boolean windowHeating;
    private boolean nightTariffFlag;


    public boolean isCharge() {
        return charge;
    }


    public void setCharge(boolean charge) {
        this.charge = charge;
    }


    public boolean isClimate() {
        return climate;
    }


    public void setClimate(boolean climate) {
        this.climate = climate;
    }


    public boolean isWindowHeating() {
        return windowHeating;
    }


    public void setWindowHeating(boolean windowHeating) {
        this.windowHeating = windowHeating;
    }


    public boolean isNightTariffFlag() {
        return nightTariffFlag;
    }


    public void setNightTariffFlag(boolean nightTariffFlag) {
        this.nightTariffFlag = nightTariffFlag;
    }


    @Override
    public Object getProperty(int index) {
        // Returns "true" or "false" rather than a Boolean, matching the STRING_CLASS type given in
        // getPropertyInfo; indexes outside 0 to 3 give null.
        switch (index) {
        case 0:
            return Boolean.toString(charge);
        case 1:
            return Boolean.toString(climate);
        case 2:
            return Boolean.toString(windowHeating);
        case 3:
            return Boolean.toString(nightTariffFlag);
        }
        return null;
    }


    @Override
    public int getPropertyCount() {
        // Must match the four cases handled in the switches below.
        return 4;
    }


    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
        case 0:
            // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
            // while "1", "yes" or null give false; a value that is not a String fails the cast
            // with ClassCastException.
            charge = Boolean.valueOf(((String)value));
            break;
        case 1:
            climate = Boolean.valueOf(((String)value));
            break;
        case 2:
            windowHeating = Boolean.valueOf(((String)value));
            break;
        case 3:
            nightTariffFlag = Boolean.valueOf(((String)value));
            break;
        }

    }


    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    @Override
    public void getPropertyInfo(int index, Hashtable map, PropertyInfo info) {
        switch (index) {
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_CHARGE;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_CLIMATE;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_WINDOW_HEATING;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_NIGHT_TARIFF_FLAG;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        default:
            break;
        }

    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // All fields are primitives, so the shallow copy from Object.clone is fully independent.
        return super.clone();
    }
}
