/*
 * Simple XML model of climatisation settings: a start mode and a duration, both optional. When
 * written, startMode comes before climatisationDuration, as @Order requires. Instances can be
 * built empty for parsing or from values, and copy themselves with clone().
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.legacy.util.ToStringBuilder;
import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = {"startMode", "climatisationDuration"})
@Root(strict = false)
public class ClimatisationSettingsReport implements Cloneable {

    public enum StartMode {
        heating,
        invalid,
        ventilation,
        unsupported
    }

    public ClimatisationSettingsReport() {

    }

    public ClimatisationSettingsReport(int climaDuration, StartMode startMode) {
        this.climatisationDuration = climaDuration;
        this.startMode = startMode;
    }

    // A missing element leaves the default of 0.
    @Element(required = false)
    private int climatisationDuration;

    @Element(required = false)
    private StartMode startMode;

    public int getClimatisationDuration() {
        return climatisationDuration;
    }

    public void setClimatisationDuration(int climatisationDuration) {
        this.climatisationDuration = climatisationDuration;
    }

    public StartMode getStartMode() {
        return startMode;
    }

    public void setStartMode(StartMode startMode) {
        this.startMode = startMode;
    }

    public boolean isStartModeHeating() {
        // Calling equals on the constant makes a null startMode return false instead of throwing.
        return StartMode.heating.equals(startMode);
    }

    @Override
    public ClimatisationSettingsReport clone() {
        ClimatisationSettingsReport clonedReport = null;
        try {
            // The fields are an int and an enum, so a shallow copy is fully independent of the
            // original.
            clonedReport = (ClimatisationSettingsReport) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedReport = new ClimatisationSettingsReport();
            L.e(e);
        }
        return clonedReport;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }


}
