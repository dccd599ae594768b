/*
 * Top-level charger state that combines Settings and Status parsed from XML. Getters create
 * missing parts on demand, so callers never receive null. An explicit invalid flag and a check on
 * the charging status decide whether the completion and battery queries return true, and clone
 * makes a deep copy of both parts.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Charger implements Cloneable{
    /**
     * The battery counts as full only at exactly this state of charge.
     */
    final static private int BATTERY_FULL_STATE_OF_CHARGE = 100;
    private final static int MAX_CURRENT_DEFAULT = 16;
    @Element(required = false)
    Settings settings;
    @Element(required = false)
    Status status;

    private boolean invalid = false;

    /**
     * A missing settings element is replaced by Settings holding MAX_CURRENT_DEFAULT, and that
     * instance stays in the field.
     */
    public Settings getSettings() {
        if (settings == null) {
            settings = new Settings(MAX_CURRENT_DEFAULT);
        }
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Status getStatus() {
        if (status == null) {
            status = new Status();
        }
        return status;
    }

    /**
     * With the shown Status and ChargingStatusData, the later checks pass whenever status is set.
     * getChargingStatusData creates a missing part, and fromValue returns UNKNOWN rather than
     * null. The call can therefore add an empty ChargingStatusData to status.
     */
    public boolean isInvalid() {
        if (this.invalid) {
            return true;
        }
        if (this.status != null && this.status.getChargingStatusData() != null && this.status.getChargingStatusData().getChargingState() != null) {
            return false;
        }
        return true;
    }

    public void markInvalid() {
        this.invalid = true;
    }

    /**
     * isInvalid returning false guarantees that status is non-null before it is dereferenced here.
     */
    public boolean isChargingCompleted() {
        if (isInvalid()) {
            return false;
        }
        return status.getChargingStatusData().getChargingState() == ChargingStatusData.ChargingState.COMPLETED;
    }

    public boolean isBatteryFull() {
        if (isInvalid()) {
            return false;
        }
        return status.getBatteryStatusData().getStateOfCharge() == BATTERY_FULL_STATE_OF_CHARGE;
    }

    @Override
    public Charger clone() {
        Charger clone;
        try {
            clone = (Charger) super.clone();
        } catch (CloneNotSupportedException ignored) {
            clone = new Charger();
            clone.invalid = this.invalid;
            L.e(ignored);
        }
        // super.clone shares the part references. Copying the parts replaces those references, so
        // changes to the clone do not reach this object.
        if (this.settings != null) {
            clone.settings = this.settings.clone();
        }
        if (this.status != null) {
            clone.status = this.status.clone();
        }
        return clone;
    }
}
