/*
 * Carries a single Boolean flag given to the constructor and returned by getIs_check.
 */
package de.tellero.carnet.app.pref.event;

public class FingerprintChangeEvent {
	Boolean is_check = false;

	public Boolean getIs_check() {
		return is_check;
	}

	public FingerprintChangeEvent(Boolean is_check) {
		this.is_check = is_check;
	}
}
