/*
 * Holds the list of alert entries parsed from a dwaPushHistory XML root, exposes them as generic
 * Violations, and carries an invalid flag that marks a failed fetch. The inline list maps the
 * repeated entry elements that sit directly under the root. Because the parser may leave the field
 * null, each method treats null as an empty list. clone makes a deep copy of the entries.
 */
package de.tellero.carnet.oldapp.alerts.antitheft.model;

import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.base.model.Violations;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dwaPushHistory")
public class AntiTheftAlerts implements Violations, Cloneable {

    @ElementList(inline = true, required = false)
    private List<AntiTheftAlert> antiTheftAlerts = new ArrayList<>();

    /**
     * This field has no XML annotation and is set by the service rather than the parser.
     */
    private boolean invalid;

    @Override
    public List<Violation> getAlerts() {
        if (antiTheftAlerts == null) {
            antiTheftAlerts = new ArrayList<>();
        }
        // The raw cast returns the stored list itself, not a copy, so any edit through the
        // returned list changes this object.
        return (List) antiTheftAlerts;
    }

    public void filter() {
        List<AntiTheftAlert> antiTheftAlertList = new ArrayList<>();
        // Replaces the list with a new one that holds only the visible entries; a null list
        // becomes an empty one.
        for (AntiTheftAlert antiTheftAlert : antiTheftAlerts != null ? antiTheftAlerts : new ArrayList<AntiTheftAlert>()) {
            if (antiTheftAlert.alertVisible()) {
                antiTheftAlertList.add(antiTheftAlert);
            }
        }
        antiTheftAlerts = antiTheftAlertList;
    }

    @Override
    public AntiTheftAlerts clone() {
        AntiTheftAlerts clone;
        try {
            clone = (AntiTheftAlerts) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new AntiTheftAlerts();
        }
        // The list is rebuilt with cloned entries, so editing the clone's list or entries leaves
        // the original untouched; the invalid flag was already copied by super.clone.
        clone.antiTheftAlerts = new ArrayList<>();
        for (AntiTheftAlert antiTheftAlert : antiTheftAlerts != null ? antiTheftAlerts : new ArrayList<AntiTheftAlert>()) {
            clone.antiTheftAlerts.add(antiTheftAlert.clone());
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
}
