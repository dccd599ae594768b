/*
 * DestinationsList wraps the destinations, written inline so that each Destination is a direct
 * child element with no wrapper element. isInvalid carries no annotation and stays in memory only.
 * clone copies each Destination through its own clone, so the copy's list and entries are separate
 * from the original's.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class DestinationsList implements Cloneable {

    @ElementList(name = "destinations", inline = true, required = false)
    private List<Destination> destinations;

    private boolean isInvalid;


    /**
     * Creates and stores an empty list on the first call, so additions to the returned list
     * persist.
     */
    public List<Destination> getDestinations() {
        if (destinations == null) {
            destinations = new ArrayList<Destination>();
        }
        return this.destinations;
    }

    /**
     * Stores the given list itself, not a copy; a null argument leaves getDestinations to create a
     * new list on its next call.
     */
    public void setDestinations(List<Destination> destinations) {
        if (this.destinations == null) {
            this.destinations = new ArrayList<Destination>();
        }
        this.destinations = destinations;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public DestinationsList clone() {
        DestinationsList clone;
        try {
            clone = (DestinationsList) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new DestinationsList();
        }
        // A null list stays null in the copy, as super.clone copied it.
        if (destinations != null) {
            clone.destinations = cloneDestinationsList(destinations);
        }
        return clone;
    }

    private List<Destination> cloneDestinationsList(List<Destination> originalDestinationsList) {
        List<Destination> clone = new ArrayList<>();
        for (Destination entry : originalDestinationsList) {
            clone.add(entry.clone());
        }
        return clone;
    }
}
