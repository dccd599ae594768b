/*
 * Holds one notification setting as an int, read from and written to the connectPlugTimerNotify
 * element. The dirty and invalid flags have no XML annotation and are only local markers. Equality
 * and the hash use only the notification value, so two objects with different flags are still
 * equal. clone copies the flags too, except in its fallback path.
 */
package de.tellero.carnet.app.electric.timer.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "timerBackendSettings", strict = false)
public class DepartureTimerPushSettings implements Cloneable {

	@Element(required = false, name = "connectPlugTimerNotify")
	private int connectPlugTimerNotify;

	private boolean isDirty;

	private boolean isInvalid;

	public DepartureTimerPushSettings() {
	}

	public DepartureTimerPushSettings(int connectPlugTimerNotify) {
		this.connectPlugTimerNotify = connectPlugTimerNotify;
	}

	public int getConnectPlugTimerNotify() {
		return connectPlugTimerNotify;
	}

	public void setConnectPlugTimerNotify(int connectPlugTimerNotify) {
		this.connectPlugTimerNotify = connectPlugTimerNotify;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean dirty) {
		isDirty = dirty;
	}

	public boolean isInvalid() {
		return isInvalid;
	}

	public void setInvalid(boolean invalid) {
		isInvalid = invalid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		DepartureTimerPushSettings that = (DepartureTimerPushSettings) o;

		// isDirty and isInvalid are left out of the comparison.
		return connectPlugTimerNotify == that.connectPlugTimerNotify;

	}

	@Override
	public int hashCode() {
		// Matches equals by hashing the single compared field.
		return connectPlugTimerNotify;
	}

	@Override
	public DepartureTimerPushSettings clone() {
		try {
			// The shallow copy suffices, since every field is a primitive; the flags are copied as
			// well.
			return (DepartureTimerPushSettings) super.clone();
		} catch (CloneNotSupportedException e) {

			// should never happen => we are cloneable
			DepartureTimerPushSettings pushSettings = new DepartureTimerPushSettings();
			// The fallback copies only the value, so both flags start false.
			pushSettings.connectPlugTimerNotify = connectPlugTimerNotify;
			return pushSettings;
		}
	}
}
