/*
 * Groups the three status blocks reported for the climater and derives two booleans from them:
 * whether any window heater is on and whether climatisation is running. Missing blocks stay null,
 * and both derived checks treat a missing block as false. clone copies the climatisation and
 * window heating blocks, so the setters on the copy's blocks do not change this instance.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;

public class ClimaterStatus implements Cloneable {
    @Element(required = false)
    private ClimatisationStatusData climatisationStatusData;
    @Element(required = false)
    private TemperatureStatusData temperatureStatusData;
    @Element(required = false)
    private WindowHeatingStatusData windowHeatingStatusData;

    /**
     * Returns null when the element was absent, unlike Climater's getters, which substitute
     * defaults.
     */
    public ClimatisationStatusData getClimatisationStatusData() {
        return climatisationStatusData;
    }

    public TemperatureStatusData getTemperatureStatusData() {
        return temperatureStatusData;
    }

    public WindowHeatingStatusData getWindowHeatingStatusData() {
        return windowHeatingStatusData;
    }

    /**
     * True if either the front or the rear reads ON; OFF or UNKNOWN on both sides gives false.
     */
    public boolean isWindowHeating() {
        if (windowHeatingStatusData != null) {
            WindowHeatingStatusData.WindowHeatingState frontState = windowHeatingStatusData.getWindowHeatingStateFront();
            WindowHeatingStatusData.WindowHeatingState rearState = windowHeatingStatusData.getWindowHeatingStateRear();
            return WindowHeatingStatusData.WindowHeatingState.ON == frontState || WindowHeatingStatusData.WindowHeatingState.ON == rearState;
        }
        return false;
    }

    /**
     * Only COOLING, HEATING and VENTILATION count as active; OFF, COMPLETED, HEATING_AUXILIARY,
     * ERROR and the INVALID fallback give false.
     */
    public boolean isClimatisationActive() {
        if (climatisationStatusData != null) {
            ClimatisationStatusData.ClimatisationState state = climatisationStatusData.getClimatisationState();
            return ClimatisationStatusData.ClimatisationState.COOLING == state
                    || ClimatisationStatusData.ClimatisationState.HEATING == state
                    || ClimatisationStatusData.ClimatisationState.VENTILATION == state;
        }
        return false;
    }

    @Override
    public ClimaterStatus clone() {

        ClimaterStatus res;

        try {
            res = (ClimaterStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            res = new ClimaterStatus();
            L.e(e);
        }

        if (this.climatisationStatusData != null) res.climatisationStatusData = this.climatisationStatusData.clone();
        if (this.windowHeatingStatusData != null) res.windowHeatingStatusData = this.windowHeatingStatusData.clone();
        if (this.temperatureStatusData != null) res.temperatureStatusData = this.temperatureStatusData;

        return res;
    }
}
