/*
 * Wraps the list of SpeedAlert violations read from a "speedAlerts" XML element and exposes it
 * through the Violations interface. getAlerts hands out the live list viewed as violations, filter
 * replaces it with only the visible alerts, and clone deep-copies every alert. The invalid flag is
 * kept in memory only.
 */
package de.tellero.carnet.app.alerts.speedalert.model;

import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.base.model.Violations;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 The class SpeedAlerts defines the list of SpeedAlert events
 */
@Root(name = "speedAlerts")
public class SpeedAlerts implements Violations, Cloneable {
    // list of speedAlert events
    @ElementList(inline = true, required = false)
    private List<SpeedAlert> speedAlerts = new ArrayList<>();

    @Override
    public List<Violation> getAlerts() {
        // returns the internal list, not a copy
        if (speedAlerts == null) {
            speedAlerts = new ArrayList<>();
        }
        // The unchecked cast shares the same list object; only SpeedAlert instances should be
        // added through it, since this class iterates it as SpeedAlert.
        return (List)speedAlerts; // upper cast
    }

    /**
     * Keeps alerts whose alertVisible is true, i.e. of type START_EXCEEDING; a new list replaces
     * the old one, so lists earlier returned by getAlerts keep their entries.
     */
    public void filter() {
        ArrayList<SpeedAlert> speedAlertList = new  ArrayList<>();
        for (SpeedAlert alert : speedAlerts) {
            if (alert.alertVisible()) {
                speedAlertList.add(alert);
            }
        }
        speedAlerts = speedAlertList;
    }

    @Override
    public SpeedAlerts clone() {
        SpeedAlerts clone;
        try {
            clone = (SpeedAlerts) super.clone();
        } catch (CloneNotSupportedException ex) {
            clone = new SpeedAlerts();
            L.e(ex);
        }
        // The list and each alert are copied, so changes to the clone's alerts do not reach the
        // original.
        clone.speedAlerts = new ArrayList<>();
        for (SpeedAlert item : speedAlerts) {
            clone.speedAlerts.add(item.clone());
        }
        return clone;
    }

    @Override
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
    @Override
    public boolean isInvalid() {
        return invalid;
    }

    /**
     * Not annotated for XML, so it is neither read nor written as XML.
     */
    private boolean invalid;
}
