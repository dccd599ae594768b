/*
 * Wraps the location of a place result, as nested under geometry in the response.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces;

public class Geometry {

    private CnLocation location;

    public CnLocation getLocation() {
        return location;
    }

    public void setLocation(CnLocation location) {
        this.location = location;
    }

}
