/*
 * Holds a vehicle's climater settings and status as read from XML, ignoring unknown elements, and
 * supports deep copying of both parts.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Climater implements Cloneable {

    @Element(required = false)
    private ClimaterSettings settings;
    @Element(required = false)
    private ClimaterStatus status;

    /**
     * Returns a fresh default instance when the element is absent, so callers never get null, but
     * changes made to that instance are not stored here.
     */
    public ClimaterSettings getSettings() {
        if (settings != null) return settings;
        return new ClimaterSettings();
    }

    public ClimaterStatus getStatus() {

        if (status != null) return status;
        return new ClimaterStatus();
    }

    @Override
    public Climater clone() {

        Climater res;

        try {
            res = (Climater) super.clone();
        } catch (CloneNotSupportedException e) {
            res = new Climater();
            L.e(e);
        }

        // Replaces the references copied by super.clone so the copy shares neither the settings
        // nor the status object with this one.
        if (this.settings != null) res.settings = this.settings.clone();
        if (this.status != null) res.status = this.status.clone();

        return res;
    }
}
