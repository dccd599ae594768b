/*
 * Holds the user's speed alert definitions with list metadata read from a
 * "speedAlertDefinitionList" XML element, plus local state that is never serialized. Every read
 * through getDefinitionList first prunes invalid definitions in place, so hasDefinitions, the
 * limit checks and the name lookup all see only valid entries. The limit checks compare against
 * the attached SpeedAlertConfiguration, which must be supplied through setConfiguration because it
 * is not read from this XML. clone deep-copies the definitions and configuration so a working copy
 * can be edited independently.
 */
package de.tellero.carnet.app.alerts.speedalert.model;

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

/**
    The class SpeedAlertDefinitionList defines the attributes of a SpeedAlertDefinitionList
  */
@Root(name = "speedAlertDefinitionList", strict = false)
public class SpeedAlertDefinitionList implements Cloneable {

    /** definition list */
    public static final String SPEEDALERT_DEFINITIONS = "speedAlertDefinitions";
    /** id of list */
    public static final String ID = "id";
    /** type of request */
    public static final String TYPE = "type";
    /** list status */
    public static final String STATUS = "status";
    /** last updated datetime */
    public static final String LAST_UPDATED = "lastUpdated";

    @Element(name = ID, required = false)
    private String id;

    /**
     * Definitions are written inline inside a "speedAlertDefinitions" wrapper element; the field
     * starts as an empty list.
     */
    @ElementList(inline = true, required = false)
    @Path(SPEEDALERT_DEFINITIONS)
    private List<SpeedAlertDefinition> definitionList = new ArrayList<>();

    @Element(name = TYPE, required = false)
    private String actionType;

    @Element(name = STATUS, required = false)
    private String status;

    @Element(name = LAST_UPDATED, required = false)
    private String lastUpdated;

    /**
     * These flags have no XML annotation, so they are not read or written as XML and live only in
     * memory.
     */
    private boolean dirty;
    private boolean invalid;
    private boolean synchronizing;

    /**
     * Not annotated for XML; starts with the default configuration (3 active, 10 total
     * definitions) until setConfiguration replaces it.
     */
    private SpeedAlertConfiguration speedAlertConfiguration = new SpeedAlertConfiguration();

    public String getId() {
        return id;
    }

    /**
     * The raw string is converted on every call; the stored value is left unchanged.
     */
    public ActionType getActionType() {
        return ActionType.fromValue(actionType);
    }

    public ListStatus getStatus() {
        return ListStatus.fromValue(status);
    }

    public Date getLastUpdated() {
        return FormatUtils.getUTCDateStringAsDate(lastUpdated);
    }

    /**
     * Removes invalid definitions from the list before returning it.
     * @return list of definitions in this definition list
     */
    public List<SpeedAlertDefinition> getDefinitionList() {
        // A null list yields a new empty list that is not stored, so items added to it are lost.
        if (definitionList == null) {
            return new ArrayList<>();
        } else {
            // Pruning removes entries from the stored list itself, so invalid definitions are gone
            // for good after the first call, and callers receive the internal list, not a copy.
            ListIterator<SpeedAlertDefinition> iterator  = definitionList.listIterator();
            while(iterator.hasNext()) {
                SpeedAlertDefinition speedAlertDefinition = iterator.next();

                if(!speedAlertDefinition.isValid()) {
                    iterator.remove();
                }
            }
            return definitionList;
        }
    }

    public void setConfiguration(SpeedAlertConfiguration speedAlertConfiguration) {
        this.speedAlertConfiguration = speedAlertConfiguration;
    }

    /**
     * A null configuration yields a fresh default instance that is not stored, so later calls each
     * get a new one.
     */
    public SpeedAlertConfiguration getConfiguration() {
        if(speedAlertConfiguration == null) {
            return new SpeedAlertConfiguration();
        } else {
            return speedAlertConfiguration;
        }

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

    /**
     * check if an instance of the def list has still definitions contained in the list
     * if the definition list is null, the method returns also false
     * @return true for a non-empty definitionList, false otherwise
     */
    public boolean hasDefinitions() {
		// Goes through getDefinitionList, so invalid definitions are pruned and do not count.
		return !getDefinitionList().isEmpty();
    }

    /**
     * Clears the list metadata (id, timestamp, status, action type) but keeps the definitions and
     * the local flags.
     */
    public void clearForUpdate(){
        id = null;
        lastUpdated = null;
        status = null;
        actionType = null;
    }

    public boolean isMaximumNumberOfDefinitionsReached() {
        SpeedAlertConfiguration configuration = getConfiguration();
        int definitionSize = getDefinitionList().size();
        // Example: with the default limit of 10 and 10 valid definitions this is true; 9 gives
        // false.
        return configuration.getMaximalNumberDefinitions() <=definitionSize;
    }

    /**
     * Counts only active definitions among the valid ones; with the default limit of 3, three
     * active definitions make this true.
     */
    public boolean isMaximumNumberOfActiveDefinitionsReached() {
        int activeDefinitions = 0;
        for (SpeedAlertDefinition definition: getDefinitionList()) {
            if (definition.isActive()) {
                activeDefinitions++;
            }
        }

        SpeedAlertConfiguration configuration = getConfiguration();
        return activeDefinitions >= configuration.getMaximalNumberActiveDefinitions();
    }

    public boolean containsSpeedAlertWithName(String defaultName) {
        for (SpeedAlertDefinition definition: getDefinitionList()) {
            // getName is non-null here because isValid, applied by getDefinitionList, drops
            // definitions without a name; the comparison is case-sensitive.
            if (definition.getName().equals(defaultName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public SpeedAlertDefinitionList clone() {
        SpeedAlertDefinitionList clone;

        try {
            // The shallow copy also carries over the dirty, invalid and synchronizing flags; the
            // fallback below copies only the four metadata strings, leaving the flags false.
            clone = (SpeedAlertDefinitionList) super.clone();
        } catch (Exception e) {
            clone = new SpeedAlertDefinitionList();

            clone.id = id;
            clone.status = status;
            clone.actionType = actionType;
            clone.lastUpdated = lastUpdated;

            L.e(e);
        }

        // Reads the field directly, so invalid definitions that have not been pruned yet are
        // copied as well.
        clone.definitionList = cloneDefinitions(definitionList);

        // When the configuration is null, the clone keeps the null copied by the shallow clone, or
        // the default one in the fallback.
        if (speedAlertConfiguration != null) {
            clone.speedAlertConfiguration = speedAlertConfiguration.clone();

        }

        return clone;
    }

    private List<SpeedAlertDefinition> cloneDefinitions(List<SpeedAlertDefinition> originalSpeedAlertDefinitions) {
        List<SpeedAlertDefinition> clonedSpeedAlertDefinitions = new ArrayList<>();

        for (SpeedAlertDefinition speedAlertDefinition : originalSpeedAlertDefinitions) {
            clonedSpeedAlertDefinitions.add(speedAlertDefinition.clone());
        }

        return  clonedSpeedAlertDefinitions;
    }
}
