/*
 * Holds the battery charge level and the remaining charging time read from XML, stamped with the
 * time the object was created. The computed remaining time subtracts the whole minutes elapsed
 * since that stamp, so the value keeps moving without a new fetch.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class BatteryStatusData implements Cloneable{
    /**
     * An absent element leaves the primitive default of zero.
     */
    @Element(required = false)
    long remainingChargingTime;
    @Element(required = false)
    int stateOfCharge;

    /**
     * Set at construction, so for parsed data it marks roughly when the response was read. The
     * setters do not reset it.
     */
    private final long timeReceivedState = System.currentTimeMillis();

    public void setRemainingChargingTime(long remainingChargingTime) {
        this.remainingChargingTime = remainingChargingTime;
    }

    public void setStateOfCharge(int stateOfCharge) {
        this.stateOfCharge = stateOfCharge;
    }

    /**
     * @return remaining time until charging is completed in minutes
     */
    public long getRemainingChargingTime() {
        return remainingChargingTime;
    }

    /**
     * @return remaining time until charging is completed in minutes.
     * It takes also into account the duration since the value from the backend was received
     */
    public long getComputedRemainingChargingTime() {
        return computeRemainingChargingTimeLocal();
    }

    /**
     * Integer division cuts the elapsed time to whole minutes. With 30 minutes remaining and
     * 150,000 ms elapsed, the elapsed time is 2 minutes and the result is 28. The result is not
     * clamped and goes below zero once the elapsed time exceeds the remaining value.
     */
    private long computeRemainingChargingTimeLocal() {
        long currentTimeMillis = System.currentTimeMillis();
        long diffMillis = currentTimeMillis - timeReceivedState;
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long timeDifferenceInMinutes = diffMillis / minutesInMilli;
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
        } catch (CloneNotSupportedException ignored) {
            // The fallback copy gets a fresh timestamp, while super.clone keeps the original one.
            // The copy is then passed to L.e.
            clone = new BatteryStatusData();
            clone.stateOfCharge = this.stateOfCharge;
            clone.remainingChargingTime = this.remainingChargingTime;
            L.e(ignored);
        }
        return clone;
    }
}
