/*
 * Holds the geofencing definitions exchanged as a geofencingDefinitionList element, together with
 * an id, type, status and last-update time. Those four values are kept as raw strings and
 * converted on each getter call. The configuration is not part of the XML: it starts with default
 * limits and is compared with the definitions by the two isMaximum methods. getDefinitionList
 * removes invalid definitions from the stored list on every call, and each member that counts
 * definitions goes through it. The dirty, invalid and synchronizing flags are only stored here for
 * callers to set and read.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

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

@Root(name = "geofencingDefinitionList", strict = false)
public class GeofencingDefinitionList implements Cloneable {
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String LAST_UPDATED = "lastUpdated";
    public static final String GEOFENCING_DEFINITIONS = "geofencingDefinitions";

    @Element(name = ID, required = false)
    private String id;
    @Element(name = TYPE, required = false)
    private String actionType;
    @Element(name = STATUS, required = false)
    private String status;
    @Element(name = LAST_UPDATED, required = false)
    private String lastUpdated;
    @ElementList(inline = true, required = false)
    @Path(GEOFENCING_DEFINITIONS)
    private List<GeofencingDefinition> definitionList = new ArrayList<GeofencingDefinition>();

    private GeofencingConfiguration configuration = new GeofencingConfiguration();

    private boolean dirty;
    private boolean invalid;
    private boolean synchronizing;

    public GeofencingConfiguration getConfiguration() {
        // A null configuration yields a fresh default one that is not stored, so changes made to
        // it are lost.
        if (configuration == null) {
            return new GeofencingConfiguration();
        }
        return configuration;
    }

    public void setConfiguration(GeofencingConfiguration configuration) {
        this.configuration = configuration;
    }

    public List<GeofencingDefinition> getDefinitionList() {
        // The empty list returned here is not stored, so adding to it does not change this object.
        if (definitionList == null) {
            return new ArrayList<GeofencingDefinition>();
        }

        // Invalid entries are removed from the stored list itself, so the pruning lasts and the
        // caller receives the live list rather than a copy.
        ListIterator<GeofencingDefinition> it = definitionList.listIterator();
        while (it.hasNext()) {
            if (!it.next().isValid()) {
                it.remove();
            }
        }

        return definitionList;
    }

    public String getId() {
        return id;
    }

    public ActionType getActionType() {
        return ActionType.fromValue(actionType);
    }

    public ListStatus getStatus() {
        return ListStatus.fromValue(status);
    }

    public Date getLastUpdated() {
        return FormatUtils.getUTCDateStringAsDate(lastUpdated);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isSynchronizing() {
        return synchronizing;
    }

    public void setSynchronizing(boolean synchronizing) {
        this.synchronizing = synchronizing;
    }

    public boolean hasDefinitions() {
        return !getDefinitionList().isEmpty();
    }

    /**
     * Clears only the metadata strings; the definitions, the configuration and the flags stay as
     * they are.
     */
    public void clearForUpdate() {
        this.id = null;
        this.lastUpdated = null;
        this.status = null;
        this.actionType = null;
    }

    public boolean isMaximumNumberOfDefinitionsReached() {
        GeofencingConfiguration config = getConfiguration();
        // With the default limit of 10, a list of 10 valid definitions already returns true.
        return config.getMaximalNumberDefinitions() <= getDefinitionList().size();
    }

    public boolean isMaximumNumberOfActiveDefinitionsReached() {
        // Counts active definitions among the valid ones only. With the default limit of 3, three
        // active definitions return true.
        int numberActiveDefinitions = 0;
        List<GeofencingDefinition> definitions = getDefinitionList();
        for (GeofencingDefinition definition : definitions) {
            if (definition.isActive()) {
                numberActiveDefinitions++;
            }
        }
        GeofencingConfiguration config = getConfiguration();
        return config.getMaximalNumberActiveDefinitions() <= numberActiveDefinitions;
    }

    @Override
    public GeofencingDefinitionList clone() {
        GeofencingDefinitionList clone;
        try {
            // super.clone also copies the three flags. The fallback copies only the four metadata
            // strings, leaving the flags false.
            clone = (GeofencingDefinitionList) super.clone();
        } catch (Exception e) {
            clone = new GeofencingDefinitionList();
            clone.id = id;
            clone.status = status;
            clone.actionType = actionType;
            clone.lastUpdated = lastUpdated;
            L.e(e);
        }
        // Reads the field directly, so invalid definitions are cloned as well, without the pruning
        // getDefinitionList applies.
        clone.definitionList = cloneDefinitions(definitionList);
        if (configuration != null) {
            clone.configuration = configuration.clone();
        }
        return clone;
    }

    private List<GeofencingDefinition> cloneDefinitions(List<GeofencingDefinition> originalGeofencingDefinitions) {
        List<GeofencingDefinition> clonedGeofencingDefinitions = new ArrayList<GeofencingDefinition>();

        for (GeofencingDefinition originalGeofencingDefinition : originalGeofencingDefinitions) {
            GeofencingDefinition clonedGeofencingDefinition = originalGeofencingDefinition.clone();
            clonedGeofencingDefinitions.add(clonedGeofencingDefinition);
        }
        return clonedGeofencingDefinitions;
    }
}
