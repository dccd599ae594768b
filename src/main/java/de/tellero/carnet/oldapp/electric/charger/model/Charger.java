/*
 * Charger model combining settings and status, deep-copied by clone. The getters create default
 * settings (maximum current 16) or an empty Status when absent, so they never return null.
 * isInvalid separately decides whether the status is usable.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Charger implements Cloneable {

    private static final int MAX_CURRENT_DEFAULT = 16;
    private static final int BATTERY_FULL_STATE_OF_CHARGE = 100;

    @Element(required = false)
    Settings settings;

    @Element(required = false)
    Status status;

    private boolean invalid;

    /**
     * The created default is stored in the field, so later calls, clones and writes all see it.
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

    public boolean isInvalid() {
        // Checks the raw status field rather than getStatus(), and any broken link in the chain
        // counts as invalid. markInvalid forces this result whatever data arrives.
        return invalid || status == null || status.getChargingStatusData() == null || status.getChargingStatusData().getChargingState() == null;
    }

    public void markInvalid() {
        this.invalid = true;
    }


    public boolean isChargingCompleted() {
        // The isInvalid check comes first and guards the chained calls through status.
        return !isInvalid() && status.getChargingStatusData().getChargingState() == ChargingStatusData.ChargingState.COMPLETED;
    }

    public boolean isBatteryFull() {
        // True only when the state of charge is exactly 100.
        return !isInvalid() && status.getBatteryStatusData().getStateOfCharge() == BATTERY_FULL_STATE_OF_CHARGE;
    }

    @Override
    public Charger clone() {
        Charger clone;

        try {
            clone = (Charger) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new Charger();
            clone.invalid = this.invalid;
            L.e(e);
        }

        // super.clone copies references only, so settings and status are cloned again to keep the
        // copy's edits from reaching the original.
        if (this.settings != null) {
            clone.settings = this.settings.clone();
        }

        if (this.status != null) {
            clone.status = this.status.clone();
        }

        return clone;
    }
}
