/*
 * Groups the four status parts parsed from XML: battery, charging, cruising range and plug. Each
 * getter creates and stores an empty part when one is missing, so reading can change the object
 * and callers never get null. clone copies each part that is present and leaves absent parts null
 * rather than creating them.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Status implements Cloneable {
    @Element(required = false)
    BatteryStatusData batteryStatusData;
    @Element(required = false)
    ChargingStatusData chargingStatusData;
    @Element(required = false)
    CruisingRangeStatusData cruisingRangeStatusData;
    @Element(required = false)
    PlugStatusData plugStatusData;

    /**
     * A part created here stamps its own creation time and holds a remaining time of 0. Its
     * computed remaining time therefore starts from zero at the first read.
     */
    public BatteryStatusData getBatteryStatusData() {
        if (batteryStatusData == null) {
            batteryStatusData = new BatteryStatusData();
        }
        return batteryStatusData;
    }

    public ChargingStatusData getChargingStatusData() {
        if (chargingStatusData == null) {
            chargingStatusData = new ChargingStatusData();
        }
        return chargingStatusData;
    }

    public CruisingRangeStatusData getCruisingRangeStatusData() {
        if (cruisingRangeStatusData == null) {
            cruisingRangeStatusData = new CruisingRangeStatusData();
        }
        return cruisingRangeStatusData;
    }

    public PlugStatusData getPlugStatusData() {
        if (plugStatusData == null) {
            plugStatusData = new PlugStatusData();
        }
        return plugStatusData;
    }

    /**
     * super.clone shares the part references, and the steps below replace each one with its own
     * copy so that the clone is fully separate.
     */
    @Override
    public Status clone() {
        Status clone;
        try {
            clone = (Status) super.clone();
        } catch (CloneNotSupportedException ignored) {
            // The fallback starts empty, and the copies below fill in every part that is present.
            // The exception is passed to L.e.
            clone = new Status();
            L.e(ignored);
        }
        if (this.chargingStatusData != null) {
            clone.chargingStatusData = this.chargingStatusData.clone();
        }
        if (this.batteryStatusData != null) {
            clone.batteryStatusData = this.batteryStatusData.clone();
        }
        if (this.cruisingRangeStatusData != null) {
            clone.cruisingRangeStatusData = this.cruisingRangeStatusData.clone();
        }
        if (this.plugStatusData != null) {
            clone.plugStatusData = this.plugStatusData.clone();
        }
        return clone;
    }
}
