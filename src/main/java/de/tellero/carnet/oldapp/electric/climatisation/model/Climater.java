/*
 * Top-level climatisation data read from XML, holding the settings and status parts; elements it
 * does not know are ignored. Its getters never return null, and clone copies both parts deeply.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Climatisation related data.
 *
 */
@Root(strict = false)
public class Climater implements Cloneable {

	@Element(required = false)
	private ClimaterSettings settings;

	@Element(required = false)
	private ClimaterStatus status;

	/**
	 * When no settings were read, a fresh default object is returned on each call without being
	 * stored, so changes made to it are not kept in this Climater.
	 */
	public ClimaterSettings getSettings() {
		if (settings != null) {
			return settings;
		}
		return new ClimaterSettings();
	}

	public ClimaterStatus getStatus() {
		if (status != null) {
			return status;
		}
		return new ClimaterStatus();
	}

	/**
	 * The same pattern is repeated in the other model classes: super.clone, and if that fails, a
	 * new empty object with the error logged; then each non-null part is cloned so the copy shares
	 * no nested objects.
	 */
	@Override
	public Climater clone() {
		Climater f;
		try {
			f = (Climater) super.clone();
		} catch (CloneNotSupportedException e) {
			f = new Climater();
			L.e(e);
		}

		if (settings != null) {
			f.settings = settings.clone();
		}
		if (status != null) {
			f.status = status.clone();
		}

		return f;
	}

}
