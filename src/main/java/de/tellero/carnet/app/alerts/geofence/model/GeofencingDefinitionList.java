/*
 * Holds the geofencing definitions of one list as mapped from XML, together with list metadata and
 * local state flags, and checks them against a GeofencingConfiguration's limits. Reading through
 * getDefinitionList removes invalid definitions from the stored list. As a result, hasDefinitions
 * and both limit checks prune the list as a side effect before they count. clearForUpdate blanks
 * the metadata but keeps the definitions, and clone deep-copies the definitions and the
 * configuration.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import de.tellero.carnet.app.alerts.base.model.ActionType;
import de.tellero.carnet.app.alerts.base.model.ListStatus;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;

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

    public static final String GEOFENCING_DEFINITIONS = "geofencingDefinitions";
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String LAST_UPDATED = "lastUpdated";

    @Path(GEOFENCING_DEFINITIONS)
    @ElementList(inline = true, required = false)
    private List<GeofencingDefinition> definitionList = new ArrayList<GeofencingDefinition>();

    @Element(name = ID, required = false)
    private String id;

    @Element(name = STATUS, required = false)
    private String status;

    @Element(name = TYPE, required = false)
    private String actionType;

    /**
     * Stored as the raw string, and getLastUpdated parses it through FormatUtils on each call.
     */
    @Element(name = LAST_UPDATED, required = false)
    private String lastUpdated;

    /**
     * The configuration and the dirty, invalid and synchronizing flags carry no XML annotation, so
     * code sets them; they are not read from the list's XML.
     */
    private GeofencingConfiguration configuration = new GeofencingConfiguration();

    private boolean dirty;

    private boolean invalid;

    private boolean synchronizing;

    /**
     * Constructor.
     */
    public GeofencingDefinitionList() {

    }

    /**
     * @return the geofencing configuration, or a default one if none is set.
     */
    public GeofencingConfiguration getConfiguration() {

        // A null configuration yields a fresh default on each call, and that default is not
        // stored, so changes to it are lost.
        return configuration == null ? new GeofencingConfiguration() : configuration;
    }

    /**
     * @param configuration the configuration to be set.
     */
    public void setConfiguration(GeofencingConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * @return the geofencing definitions, after removing the invalid ones from the list.
     */
    public List<GeofencingDefinition> getDefinitionList() {
        // A null list returns a new empty list that is not stored, so additions to it do not reach
        // this object.
        if (this.definitionList == null)
            return new ArrayList<GeofencingDefinition>();
        ListIterator<GeofencingDefinition> it = this.definitionList.listIterator();
        while (it.hasNext()) {
            GeofencingDefinition definition = it.next();
            // Invalid definitions are removed from the stored list itself, not from a copy, so
            // each call prunes it permanently and callers get that same list.
            if (!definition.isValid())
                it.remove();
        }
        return this.definitionList;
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

    public void setSynchronizing(boolean isSynchronizing) {
        this.synchronizing = isSynchronizing;
    }

    public boolean hasDefinitions() {
        return !getDefinitionList().isEmpty();
    }

    /**
     * Clears the list's metadata before it is sent as an update.
     */
    public void clearForUpdate() {
        // Only the metadata is cleared, and the definitions, configuration and flags stay as they
        // were.
        this.id = null;
        this.lastUpdated = null;
        this.status = null;
        this.actionType = null;
    }

    public boolean isMaximumNumberOfDefinitionsReached() {
        GeofencingConfiguration configuration = this.getConfiguration();
        // Counts only the valid definitions left after pruning. With a limit of 10 and 10 valid
        // definitions this returns true, so reaching the limit counts, not only exceeding it.
        return configuration.getMaximalNumberDefinitions() <= getDefinitionList().size();
    }

    public boolean isMaximumNumberOfActiveDefinitionsReached() {
        int activeDefinitions = 0;
        // Only definitions that pass isValid are counted, because the loop goes through
        // getDefinitionList.
        for (GeofencingDefinition definition : this.getDefinitionList()) {
            if (definition.isActive())
                activeDefinitions++;
        }

        GeofencingConfiguration configuration = this.getConfiguration();
        return configuration.getMaximalNumberActiveDefinitions() <= activeDefinitions;
    }

    @Override
    public GeofencingDefinitionList clone() {
        GeofencingDefinitionList clone;
        try {
            // super.clone copies the flags and metadata, and shares the list and configuration
            // until they are replaced below.
            clone = (GeofencingDefinitionList) super.clone();
        } catch (Exception e) {
            clone = new GeofencingDefinitionList();
            clone.id = this.id;
            clone.status = this.status;
            clone.actionType = this.actionType;
            clone.lastUpdated = this.lastUpdated;
            L.e(e);
        }

        // cloneDefinitions reads the field directly, so invalid definitions that have not yet been
        // pruned are copied too.
        clone.definitionList = cloneDefinitions(this.definitionList);
        // A null configuration stays null in the copy, and getConfiguration still returns a
        // default for it.
        if (this.configuration != null) {
            clone.configuration = this.configuration.clone();
        }

        return clone;
    }

    private List<GeofencingDefinition> cloneDefinitions(final List<GeofencingDefinition> originalGeofencingDefinitions) {
        List<GeofencingDefinition> clonedGeofencingDefinitions = new ArrayList<GeofencingDefinition>();
        for (GeofencingDefinition geofencingDefinitions : originalGeofencingDefinitions) {
            clonedGeofencingDefinitions.add(geofencingDefinitions.clone());
        }
        return clonedGeofencingDefinitions;
    }
}
