/*
 * Models one user-defined speed alert rule: id, name, active flag, limit and an optional simple or
 * periodic schedule, read and written as a speedAlertDefinition XML element. Validation checks the
 * name length and the limit range. The setters keep at most one schedule kind set at a time. clone
 * deep-copies the schedules so an edited copy does not change the original.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.model;

import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.simplexml.FourByteCharacterConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(name = "speedAlertDefinition", strict = false)
@Order(elements = { SpeedAlertDefinition.ID, SpeedAlertDefinition.DEFINITION_NAME, SpeedAlertDefinition.IS_ACTIVE,
		SpeedAlertDefinition.SPEED_LIMIT, SpeedAlertDefinition.SIMPLE_SCHEDULE, SpeedAlertDefinition.PERIODIC_SCHEDULE })
public class SpeedAlertDefinition implements Cloneable {

	// Inclusive bounds used by isValid; they are separate from the limits in
	// SpeedAlertConfiguration.
	private static final int MINIMUM_SPEED_LIMIT = 0;
	private static final int MAXIMUM_SPEED_LIMIT = 160;

	protected static final String ID = "id";
	protected static final String DEFINITION_NAME = "definitionName";
	protected static final String IS_ACTIVE = "isActive";
	protected static final String SPEED_LIMIT = "speedLimit";
	protected static final String SIMPLE_SCHEDULE = "simpleSchedule";
	protected static final String PERIODIC_SCHEDULE = "periodicSchedule";

	@Element(name = ID, required = false)
	private String id;
	// The name passes through FourByteCharacterConverter on both read and write.
	@Element(name = DEFINITION_NAME, required = false)
	@Convert(FourByteCharacterConverter.class)
	private String name;
	@Element(name = IS_ACTIVE, required = false)
	private boolean isActive;
	@Element(name = SPEED_LIMIT, required = false)
	private int speedLimit;
	@Element(name = SIMPLE_SCHEDULE, required = false)
	private SimpleSchedule simpleSchedule;
	@Element(name = PERIODIC_SCHEDULE, required = false)
	private PeriodicSchedule periodicSchedule;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isActive() {
		return isActive;
	}

	public int getSpeedLimit() {
		return speedLimit;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setActive(final boolean isActive) {
		this.isActive = isActive;
	}

	public void setSpeedLimit(final int speedLimit) {
		this.speedLimit = speedLimit;
	}

	public boolean hasTimeSchedule() {
		// Both kinds can be present after parsing, because both elements are optional; only the
		// setters make them exclusive.
		return simpleSchedule != null || periodicSchedule != null;
	}

	public boolean isSimpleSchedule() {
		return (simpleSchedule != null);
	}

	public boolean isPeriodicSchedule() {
		return (periodicSchedule != null);
	}

	public boolean isValid() {
		boolean result = false;
		// Valid needs a name of 1 to 256 characters and a limit from 0 to 160 inclusive, e.g. name
		// "Work" with limit 160 passes, but limit 161 or a 257-character name fails.
		if ((name != null) && !name.isEmpty() && (name.length() <= 256)) {
			if ((speedLimit >= MINIMUM_SPEED_LIMIT) && (speedLimit <= MAXIMUM_SPEED_LIMIT)) {
				result = true;
			}
		}
		return result;
	}

	public SimpleSchedule getSimpleSchedule() {
		return simpleSchedule;
	}

	public void setSimpleSchedule(final SimpleSchedule simpleSchedule) {
		this.simpleSchedule = simpleSchedule;
		// Clearing the other schedule keeps the definition to a single schedule kind.
		this.periodicSchedule = null;
	}

	public PeriodicSchedule getPeriodicSchedule() {
		return periodicSchedule;
	}

	public void setPeriodicSchedule(final PeriodicSchedule periodicSchedule) {
		this.periodicSchedule = periodicSchedule;
		this.simpleSchedule = null;
	}

	@Override
	public SpeedAlertDefinition clone() {
		SpeedAlertDefinition clone;
		try {
			// Object.clone copies the schedule references, so they are replaced with their own
			// clones below.
			clone = (SpeedAlertDefinition) super.clone();
		} catch (final Exception e) {
			// Fallback copies only the scalar fields; the schedules are filled by the steps that
			// follow.
			clone = new SpeedAlertDefinition();
			clone.id = id;
			clone.name = name;
			clone.isActive = isActive;
			clone.speedLimit = speedLimit;
			L.e(e);
		}

		if (simpleSchedule != null) {
			clone.simpleSchedule = simpleSchedule.clone();
		}
		if (periodicSchedule != null) {
			clone.periodicSchedule = periodicSchedule.clone();
		}
		return clone;
	}

}
