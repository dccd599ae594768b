/*
 * Wraps a list of destinations mapped as inline XML elements, so each Destination appears directly
 * under the parent without an enclosing list element. getDestinations never returns null, and
 * clone gives each entry its own Destination clone. isInvalid has no annotation and stays out of
 * the XML.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class DestinationsList implements Cloneable
{
    @ElementList(name = "destinations", inline = true, required = false)
    private List<Destination> destinations;
    private boolean isInvalid;

    /**
     * Lazily creates an empty list, so callers can add to the result even when nothing was parsed.
     */
    public List<Destination> getDestinations()
    {
        if (this.destinations == null) {
            this.destinations = new ArrayList<>();
        }
        return this.destinations;
    }

    /**
     * The given list is stored as is, null included; a stored null is replaced by an empty list on
     * the next getDestinations call.
     */
    public void setDestinations(final List<Destination> destinations)
    {
        if (this.destinations == null) {
            this.destinations = new ArrayList<>();
        }
        this.destinations = destinations;
    }

    public boolean isInvalid()
    {
        return isInvalid;
    }

    public void setInvalid(final boolean invalid)
    {
        isInvalid = invalid;
    }

    @Override
    public DestinationsList clone()
    {
        DestinationsList clone = null;
        try {
            // super.clone also copies isInvalid; the list reference it copies is replaced below so
            // the copy never shares the list.
            clone = (DestinationsList) super.clone();
        }
        catch (final CloneNotSupportedException e) {
            clone = new DestinationsList();
        }
        if (this.destinations != null) {
            clone.destinations = this.cloneDestinationsList(this.destinations);
        }

        return clone;
    }

    /**
     * Keeps the original order; a null entry throws NullPointerException when clone is called on
     * it.
     */
    private List<Destination> cloneDestinationsList(
        final List<Destination> originalDestinationsList)
    {
        final List<Destination> clone = new ArrayList<>();
        for (final Destination destination : originalDestinationsList) {
            clone.add(destination.clone());
        }
        return clone;
    }
}
