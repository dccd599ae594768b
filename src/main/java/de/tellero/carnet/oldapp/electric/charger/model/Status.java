/*
 * Groups the battery, cruising range, plug and charging sections of a charger status, each
 * optional in the XML. Getters create an empty section when one is missing, so callers never
 * receive null. clone copies each present section, so the copy can be changed without touching the
 * original.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Status implements Cloneable {

    @Element(required = false)
    BatteryStatusData batteryStatusData;

    @Element(required = false)
    CruisingRangeStatusData cruisingRangeStatusData;

    @Element(required = false)
    PlugStatusData plugStatusData;

    @Element(required = false)
    ChargingStatusData chargingStatusData;

    /**
     * Lazily creates and stores an empty section. This changes the object, so a later clone will
     * include that empty section. The other three getters follow the same pattern.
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

    @Override
    public Status clone() {
        Status clone;

        try {
            // super.clone alone would share the section objects between original and copy, so the
            // steps below replace each one with its own clone.
            clone = (Status) super.clone();
        } catch (CloneNotSupportedException e) {
            // should never occur for a cloneable class
            clone = new Status();
            L.e(e);
        }

        // These copies run after both the normal and the fallback path, so the fallback instance
        // also receives the sections. A null section stays null in the copy rather than being
        // created.
        if (chargingStatusData != null) {
            clone.chargingStatusData = chargingStatusData.clone();
        }

        if (batteryStatusData != null) {
            clone.batteryStatusData = batteryStatusData.clone();
        }

        if (cruisingRangeStatusData != null) {
            clone.cruisingRangeStatusData = cruisingRangeStatusData.clone();
        }

        if (plugStatusData != null) {
            clone.plugStatusData = plugStatusData.clone();
        }

        return clone;
    }
}
