/*
 * XML model holding the outdoor temperature as the raw text received, with a clone that copies
 * that string.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;

public class TemperatureStatusData implements Cloneable {

	@Element(required = false)
	private String outdoorTemperature;

	public String getOutdoorTemperature() {
		return outdoorTemperature;
	}

	@Override
	public TemperatureStatusData clone() {
		TemperatureStatusData d;
		try {
			d = (TemperatureStatusData) super.clone();
		} catch (CloneNotSupportedException e) {
			d = new TemperatureStatusData();
			d.outdoorTemperature = outdoorTemperature;
			// just do this in case of error
			L.e(e);
		}
		return d;
	}

}
