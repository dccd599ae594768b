/*
 * Simple XML model of the reported climatisation state, its durations and the instrument cluster
 * time, all optional. Each instance also records when it was created.
 * computeRemainingClimateTimeLocal uses that moment to count the reported remaining minutes down
 * to the present.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClimatisationStateReport implements Cloneable {

    public enum ClimatisationState {
        completed,
        cooling,
        error,
        heating,
        heating_auxiliary,
        invalid,
        off,
        unsupported,
        ventilation
    }

    @Element(required = false)
    private int climatisationDuration;

    @Element(required = false)
    private ClimatisationState climatisationState;

    @Element(required = false)
    private int remainingClimateTime;

    /**
     * Kept as the raw string from the response. It is not parsed here.
     */
    @Element(required = false)
    private String instrumentClusterTime;

    /**
     * Set when the object is constructed, including when the XML parser creates it. clone() copies
     * the value, so a copy counts down from the original's receipt time, not from when it was
     * cloned.
     */
    private final long timeReceivedState = System.currentTimeMillis();

    public int getClimatisationDuration() {
        return climatisationDuration;
    }

    public void setClimatisationDuration(int climatisationDuration) {
        this.climatisationDuration = climatisationDuration;
    }

    public ClimatisationState getClimatisationState() {
        return climatisationState;
    }

    public void setClimatisationState(ClimatisationState climatisationState) {
        this.climatisationState = climatisationState;
    }

    public int getRemainingClimateTime() {
        return remainingClimateTime;
    }

    public void setRemainingClimateTime(int remainingClimateTime) {
        this.remainingClimateTime = remainingClimateTime;
    }

    public String getInstrumentClusterTime() {
        return instrumentClusterTime;
    }

    public void setInstrumentClusterTime(String instrumentClusterTime) {
        this.instrumentClusterTime = instrumentClusterTime;
    }

    /**
     * Computes the remaining climate time based on when the {@link #remainingClimateTime} was
     * received as an actual time in minutes.
     */
    public long computeRemainingClimateTimeLocal() {
        long timeReceived = System.currentTimeMillis();
        long timeDifferenceMs = timeReceived - timeReceivedState;
        // The integer divisions truncate to whole minutes. For example, remainingClimateTime = 30
        // with 450000 ms elapsed gives 450000 / 1000 / 60 = 7, so 23 is returned.
        long differenceInMinutes = timeDifferenceMs / 1000 / 60;
        return remainingClimateTime - differenceInMinutes;
    }

    @Override
    public ClimatisationStateReport clone() {
        ClimatisationStateReport clonedReport = null;
        try {
            clonedReport = (ClimatisationStateReport) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedReport = new ClimatisationStateReport();
            L.e(e);
        }
        return clonedReport;
    }
}
