/*
 * Holds the logged-in user, the selected vehicle and a fallback Stage. Every method is
 * synchronized on the instance, so threads see one consistent state. While a user is logged in the
 * reported stage is that user's own, and the standalone field is used only otherwise.
 */
package de.tellero.carnet.app.state;

import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.Vehicle;

public class SessionContext {


	/**
	 * Returned by getStage only when no user is set, so setStage has no visible effect while
	 * someone is logged in.
	 */
	private Stage stage;
	private User currentUser;
	private Vehicle currentVehicle;

	public SessionContext() {
		this.stage = new Stage("");
	}

	public synchronized Stage getStage() {
		if (currentUser != null) {
			return currentUser.getStage();
		} else {
			return this.stage;
		}
	}

	public synchronized User getCurrentUser() {
		if (currentUser != null) {
			// Returns a clone, so callers cannot alter the session's user; changes go through
			// methods such as updateSecurityPinDefinedInfo.
			return currentUser.clone();
		} else {
			return null;
		}
	}

	public synchronized Vehicle getCurrentVehicle() {
		return currentVehicle;
	}

	public synchronized void setCurrentVehicle(Vehicle currentVehicle) {
		this.currentVehicle = currentVehicle;
	}

	public synchronized void updateSecurityPinDefinedInfo(boolean securityPinDefined) {
		if (currentUser != null) {
			currentUser.setSecurityPinDefined(securityPinDefined);
		}
	}

	public synchronized void setCurrentUser(User user) {
		// Stores the given reference, not a copy.
		this.currentUser = user;
	}

	public synchronized void resetUser() {
		currentUser = null;
		this.stage = new Stage("");
	}

	public synchronized boolean isUserLoggedIn() {
		return currentUser != null;
	}

	public synchronized void setStage(Stage stage) {
		this.stage = stage;
	}
}
