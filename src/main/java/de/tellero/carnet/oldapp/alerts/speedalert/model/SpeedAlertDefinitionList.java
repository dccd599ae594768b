/*
 * Wraps a server list of speed alert definitions with its metadata (id, action type, status, last
 * update), parsed and written through Simple XML. It also holds a SpeedAlertConfiguration and
 * three client-side flags (dirty, invalid, synchronizing); none of these is annotated, so none of
 * them is serialized. Reading the definitions prunes invalid entries from the stored list, and the
 * limit checks and name lookup all read through that pruning getter, so they count only valid
 * definitions. clone deep-copies the definitions and the configuration so a copy can be edited
 * apart from the original.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.model;

import de.tellero.carnet.oldapp.alerts.base.model.ActionType;
import de.tellero.carnet.oldapp.alerts.base.model.ListStatus;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "speedAlertDefinitionList", strict = false)
public class SpeedAlertDefinitionList implements Cloneable {

	public static final String ID = "id";
	public static final String LAST_UPDATED = "lastUpdated";
	public static final String STATUS = "status";
	public static final String TYPE = "type";
	public static final String SPEEDALERT_DEFINITIONS = "speedAlertDefinitions";

	@Element(name = "id", required = false)
	private String id;
	@Element(name = "type", required = false)
	private String actionType;
	@Element(name = "status", required = false)
	private String status;
	@Element(name = "lastUpdated", required = false)
	private String lastUpdated;
	@Path(SPEEDALERT_DEFINITIONS)
	@ElementList(required = false, inline = true)
	private List<SpeedAlertDefinition> definitionList = new ArrayList<SpeedAlertDefinition>();
	/**
	 * Not annotated, so it never comes from the XML and must be supplied through setConfiguration.
	 */
	private SpeedAlertConfiguration speedAlertConfiguration = new SpeedAlertConfiguration();
	private boolean dirty;

	private boolean invalid;

	private boolean synchronizing;

	public String getId() {
		return id;
	}

	public ActionType getActionType() {
		// The raw strings are kept as parsed and mapped to enums only on read.
		return ActionType.fromValue(actionType);
	}

	public ListStatus getStatus() {
		return ListStatus.fromValue(status);
	}

	public Date getLastUpdated() {
		return FormatUtils.getUTCDateStringAsDate(lastUpdated);
	}

    public List<SpeedAlertDefinition> getDefinitionList() {
        List<SpeedAlertDefinition> defList = definitionList;
        // The fresh empty list is not stored, so changes to it are lost.
        if (defList == null) {
            return new ArrayList<SpeedAlertDefinition>();
        }
        // Invalid definitions are removed from the stored list itself, so one call changes this
        // object for all later readers.
        final ListIterator<SpeedAlertDefinition> it = defList.listIterator();
        while (it.hasNext()) {
            if (!it.next().isValid()) {
                it.remove();
            }
        }
        // Returns the backing list, not a copy, so changes by the caller change this object.
        return defList;
    }

	public void setConfiguration(final SpeedAlertConfiguration speedAlertConfiguration) {
		this.speedAlertConfiguration = speedAlertConfiguration;
	}

    public SpeedAlertConfiguration getConfiguration() {
        // A fresh default is returned without storing it, so callers get the defaults of 10
        // definitions and 3 active.
        if (speedAlertConfiguration == null) {
            return new SpeedAlertConfiguration();
        }
        return speedAlertConfiguration;
    }

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(final boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void setInvalid(final boolean invalid) {
		this.invalid = invalid;
	}

	public boolean isSynchronizing() {
		return synchronizing;
	}

	public void setSynchronizing(final boolean synchronizing) {
		this.synchronizing = synchronizing;
	}

	public boolean hasDefinitions() {
		return !getDefinitionList().isEmpty();
	}

	public void clearForUpdate() {
		// Only the metadata is cleared; definitions, configuration and flags stay. With required =
		// false, Simple XML leaves these null elements out when writing.
		id = null;
		lastUpdated = null;
		status = null;
		actionType = null;
	}

	public boolean isMaximumNumberOfDefinitionsReached() {
		final SpeedAlertConfiguration configuration = getConfiguration();
		// Reached when the count is at or above the limit, e.g. limit 10 with 10 valid definitions
		// gives true.
		return (configuration.getMaximalNumberDefinitions() <= getDefinitionList().size());
	}

	public boolean isMaximumNumberOfActiveDefinitionsReached() {
		int i = 0;
		for (final SpeedAlertDefinition definition : getDefinitionList()) {
			if (definition.isActive()) {
				i++;
			}
		}
		final SpeedAlertConfiguration configuration = getConfiguration();
		// Only active valid definitions count, e.g. limit 3 with 2 active gives false, so one more
		// may be switched on.
		return (configuration.getMaximalNumberActiveDefinitions() <= i);
	}

	public boolean containsSpeedAlertWithName(final String name) {
		for (final SpeedAlertDefinition definition : getDefinitionList()) {
			// Valid definitions always have a non-null name. The match is exact and
			// case-sensitive, and a null argument gives false.
			if (definition.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

    @Override
    public SpeedAlertDefinitionList clone() {
        SpeedAlertDefinitionList clone;
        try {
            // Object.clone also copies the dirty, invalid and synchronizing flags, and the
            // fallback leaves them false.
            clone = (SpeedAlertDefinitionList) super.clone();
        } catch (final Exception e) {
            clone = new SpeedAlertDefinitionList();
            clone.id = id;
            clone.status = status;
            clone.actionType = actionType;
            clone.lastUpdated = lastUpdated;
            L.e(e);
        }
        // Copies from the raw field, not the getter, so invalid definitions are copied too and no
        // pruning happens.
        clone.definitionList = cloneDefinitions(definitionList);
        if (this.speedAlertConfiguration != null) {
            clone.speedAlertConfiguration = speedAlertConfiguration.clone();
        }
        return clone;
    }

	private List<SpeedAlertDefinition> cloneDefinitions(final List<SpeedAlertDefinition> definitionList) {
		final List<SpeedAlertDefinition> newList = new ArrayList<SpeedAlertDefinition>();
		// Each definition is cloned, so its schedules are deep-copied as well.
		for (final SpeedAlertDefinition definition : definitionList) {
			newList.add(definition.clone());
		}
		return newList;
	}
}
