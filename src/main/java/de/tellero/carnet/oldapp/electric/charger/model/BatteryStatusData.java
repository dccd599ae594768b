/*
 * Battery state read from XML, with a remaining charging time that counts down locally from the
 * moment the object was created.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class BatteryStatusData implements Cloneable {

    @Element(required = false)
    int stateOfCharge;

    @Element(required = false)
    long remainingChargingTime;

    /**
     * Set at construction, which for parsed objects is parse time. super.clone copies it, but the
     * fallback path's new instance takes the current time.
     */
    private final long timeReceivedState = System.currentTimeMillis();

    public void setRemainingChargingTime(long remainingChargingTimeMinutes) {
        this.remainingChargingTime = remainingChargingTimeMinutes;
    }

    public long getRemainingChargingTime() {
        return remainingChargingTime;
    }


    public long getComputedRemainingChargingTime() {
        return computeRemainingChargingTimeLocal();
    }

    private long computeRemainingChargingTimeLocal() {
        // If 90 minutes were reported 25.5 minutes ago, integer division gives 25 and the result
        // is 65. Once elapsed time exceeds the reported value, the result goes negative.
        long timeDifferenceInMinutes = (System.currentTimeMillis() - timeReceivedState) / 1000 / 60;
        return remainingChargingTime - timeDifferenceInMinutes;
    }

    public int getStateOfCharge() {
        return stateOfCharge;
    }

    @Override
    public BatteryStatusData clone() {
        BatteryStatusData clone;

        try {
            clone = (BatteryStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new BatteryStatusData();
            clone.stateOfCharge = this.stateOfCharge;
            clone.remainingChargingTime = this.remainingChargingTime;
            L.e(e);
        }

        return clone;
    }
}
