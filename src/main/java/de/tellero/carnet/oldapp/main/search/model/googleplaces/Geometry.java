/*
 * Holds one Location, the position of a place in a places service reply.
 */
package de.tellero.carnet.oldapp.main.search.model.googleplaces;

public class Geometry {

    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
