/*
 * Holds one window heating state report timestamp.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import java.util.Date;

public class UnifiedVehicleStatusResponseData {
	/**
	 * A mutable Date stored by reference, so changing the instance given to the setter also
	 * changes what the getter returns.
	 */
	private Date windowHeatingStateReportTimestamp;

	/**
	 * @return the windowHeatingStateReportTimestamp
	 */
	public Date getWindowHeatingStateReportTimestamp() {
		return windowHeatingStateReportTimestamp;
	}

	/**
	 * @param windowHeatingStateReportTimestamp the windowHeatingStateReportTimestamp to set
	 */
	public void setWindowHeatingStateReportTimestamp(
			Date windowHeatingStateReportTimestamp) {
		this.windowHeatingStateReportTimestamp = windowHeatingStateReportTimestamp;
	}
}
