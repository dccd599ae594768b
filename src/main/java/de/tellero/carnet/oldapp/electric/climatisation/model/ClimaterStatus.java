/*
 * Status part of the climater data, grouping the climatisation, window heating and temperature
 * records, any of which may be missing in the XML. The two predicates turn the nested enum states
 * into simple on/off answers and give false when a record is absent. clone copies the
 * climatisation and window heating records deeply.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import de.tellero.carnet.oldapp.electric.climatisation.model.ClimatisationStatusData.ClimatisationState;
import de.tellero.carnet.oldapp.electric.climatisation.model.WindowHeatingStatusData.WindowHeatingState;
import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;

public class ClimaterStatus implements Cloneable {

	@Element(required = false)
	private ClimatisationStatusData climatisationStatusData;

	@Element(required = false)
	private WindowHeatingStatusData windowHeatingStatusData;

	@Element(required = false)
	private TemperatureStatusData temperatureStatusData;

	/**
	 * Unlike Climater's getters, these three return null when the element was absent.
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
	 * True if either the front or the rear window reports ON; any other state, including UNKNOWN,
	 * counts as off.
	 */
	public boolean isWindowHeating() {
		if (windowHeatingStatusData != null) {
			WindowHeatingState front = windowHeatingStatusData.getWindowHeatingStateFront();
			WindowHeatingState rear = windowHeatingStatusData.getWindowHeatingStateRear();
			return WindowHeatingState.ON == front || WindowHeatingState.ON == rear;
		}
		return false;
	}

	/**
	 * Only COOLING, HEATING and VENTILATION count as active; HEATING_AUXILIARY, COMPLETED and the
	 * rest give false.
	 */
	public boolean isClimatisationActive() {
		if (climatisationStatusData != null) {
			ClimatisationState climatisationState = climatisationStatusData.getClimatisationState();
			return ClimatisationState.COOLING == climatisationState
					|| ClimatisationState.HEATING == climatisationState
					|| ClimatisationState.VENTILATION == climatisationState;
		}
		return false;
	}

	@Override
	public ClimaterStatus clone() {
		ClimaterStatus f;
		try {
			f = (ClimaterStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			f = new ClimaterStatus();
			L.e(e);
		}

		if (climatisationStatusData != null) {
			f.climatisationStatusData = climatisationStatusData.clone();
		}
		if (windowHeatingStatusData != null) {
			f.windowHeatingStatusData = windowHeatingStatusData.clone();
		}
		// The copy refers to the same TemperatureStatusData object as the original.
		if (temperatureStatusData != null) {
			f.temperatureStatusData = temperatureStatusData;
		}

		return f;
	}
}
