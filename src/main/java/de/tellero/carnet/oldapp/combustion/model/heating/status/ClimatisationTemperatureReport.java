/*
 * Simple XML model of the outdoor temperature value and a flag saying whether it is valid. It
 * copies itself with clone().
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClimatisationTemperatureReport implements Cloneable {
    /**
     * Both elements use Simple XML's default required = true, so parsing fails if either is
     * missing from the response.
     */
    @Element
    private TemperatureValidType outdoorTempValid;

    @Element
    private int outdoorTemp;

    public TemperatureValidType getOutdoorTempValid() {
        return outdoorTempValid;
    }

    public void setOutdoorTempValid(TemperatureValidType outdoorTempValid) {
        this.outdoorTempValid = outdoorTempValid;
    }

    public int getOutdoorTemp() {
        return outdoorTemp;
    }

    public void setOutdoorTemp(int outdoorTemp) {
        this.outdoorTemp = outdoorTemp;
    }

    @Override
    public ClimatisationTemperatureReport clone() {
        ClimatisationTemperatureReport clonedReport = null;
        try {
            // The fields are an enum and an int, so the shallow copy from super.clone() is
            // independent of the original.
            clonedReport = (ClimatisationTemperatureReport) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedReport = new ClimatisationTemperatureReport();
            L.e(e);
        }
        return clonedReport;
    }

    public enum TemperatureValidType {
        valid,
        invalid,
        unsupported
    }
}
