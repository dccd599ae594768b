/*
 * Holds the outdoor temperature from the climater status as unparsed text, null when the element
 * is missing, and supports copying.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;

public class TemperatureStatusData implements Cloneable {
    @Element(required = false)
    private String outdoorTemperature;

    public String getOutdoorTemperature() {
        return outdoorTemperature;
    }

    @Override
    public TemperatureStatusData clone() {

        TemperatureStatusData res;

        try {
            // A shallow copy is complete because the only field is a String.
            res = (TemperatureStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            res = new TemperatureStatusData();
            res.outdoorTemperature = this.outdoorTemperature;
            L.e(e);
        }

        return res;
    }
}
