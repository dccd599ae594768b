/*
 * Holds two limits read from XML, how many geofencing definitions may exist and how many may be
 * active, plus a local invalid flag; isInvalid also reports any limit below one as invalid.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Holds the maximum number of geofencing definitions and the maximum number of active geofencing definitions.
 */
@Root(name = "geofencingConfiguration", strict = false)
public class GeofencingConfiguration implements Cloneable {

	public static final String MAX_NUM_ACTIVE_DEF = "maximalNumberActiveDefinitions";
	public static final String MAX_NUM_DEF = "maximalNumberDefinitions";

	@Element(name = MAX_NUM_ACTIVE_DEF)
	private int maximalNumberActiveDefinitions;

	@Element(name = MAX_NUM_DEF)
	private int maximalNumberDefinitions;

	private boolean invalid;

	/**
	 * Constructor.
	 */
	public GeofencingConfiguration() {
		// The defaults of 3 active and 10 total stay in place until deserialization or the copy
		// constructor writes the fields.
		maximalNumberActiveDefinitions = 3;
		maximalNumberDefinitions = 10;
	}

	/**
	 * Copy constructor.
	 *
	 * @param geofencingConfiguration the configuration whose limits are copied
	 */
	public GeofencingConfiguration(GeofencingConfiguration geofencingConfiguration) {
		// Only the two limits are copied, and the invalid flag of the new object starts false.
		this.maximalNumberActiveDefinitions = geofencingConfiguration.getMaximalNumberActiveDefinitions();
		this.maximalNumberDefinitions = geofencingConfiguration.getMaximalNumberDefinitions();
	}

	public int getMaximalNumberActiveDefinitions() {
		return maximalNumberActiveDefinitions;
	}

	public int getMaximalNumberDefinitions() {
		return maximalNumberDefinitions;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public boolean isInvalid() {
		// A limit below one also counts as invalid. With maximalNumberDefinitions 0 this returns
		// true even after setInvalid(false).
		return invalid || maximalNumberDefinitions < 1 || maximalNumberActiveDefinitions < 1;
	}

	@Override
	public GeofencingConfiguration clone() {
		GeofencingConfiguration clone;
		try {
			clone = (GeofencingConfiguration) super.clone();
		} catch (Exception e) {
			// The fallback starts from the defaults and then copies both limits over them.
			clone = new GeofencingConfiguration();
			clone.maximalNumberDefinitions = this.maximalNumberDefinitions;
			clone.maximalNumberActiveDefinitions = this.maximalNumberActiveDefinitions;
			L.e(e);
		}
		return clone;
	}
}
