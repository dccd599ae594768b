package de.tellero.carnet.oldapp.bo.main;

/**
 * Holds three independent request-type flags, all false until set. Nothing here keeps them
 * exclusive, so trip, EV and vehicle may all be true together.
 */
public class MainRequestType {

	/** trip type */
	private boolean reqTypeTrip;
	/** EV mode */
	private boolean reqTypeEV;
	/** vehicle mode */
	private boolean reqTypeVehicle;
	
	/**
	 * Getter method for reqTypeTrip
	 *
	 * @return the reqTypeTrip
	 */

	public boolean isReqTypeTrip() {
		return reqTypeTrip;
	}
	/**
	 * Setter method for reqTypeTrip
	 *
	 * @param reqTypeTrip the reqTypeTrip to set
	 */

	public void setReqTypeTrip(boolean reqTypeTrip) {
		this.reqTypeTrip = reqTypeTrip;
	}
	/**
	 * Getter method for reqTypeEV
	 *
	 * @return the reqTypeEV
	 */

	public boolean isReqTypeEV() {
		return reqTypeEV;
	}
	/**
	 * Setter method for reqTypeEV
	 *
	 * @param reqTypeEV the reqTypeEV to set
	 */

	public void setReqTypeEV(boolean reqTypeEV) {
		this.reqTypeEV = reqTypeEV;
	}
	/**
	 * Getter method for reqTypeVehicle
	 *
	 * @return the reqTypeVehicle
	 */

	public boolean isReqTypeVehicle() {
		return reqTypeVehicle;
	}
	/**
	 * Setter method for reqTypeVehicle
	 *
	 * @param reqTypeVehicle the reqTypeVehicle to set
	 */

	public void setReqTypeVehicle(boolean reqTypeVehicle) {
		this.reqTypeVehicle = reqTypeVehicle;
	}
	
	
	
}
