/*
 * Holds the speed alert violations parsed from a speedAlerts XML element and exposes them as
 * generic Violation objects through the Violations interface. filter drops every alert that is not
 * visible, and clone copies each alert so the copy's list can change apart from the original. The
 * invalid flag is client-side state and is not serialized.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.model;

import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.base.model.Violations;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict is left at Simple XML's default of true, so unknown child elements make parsing fail.
 */
@Root(name = "speedAlerts")
public class SpeedAlerts implements Violations, Cloneable {

	@ElementList(required = false, inline = true)
	private List<SpeedAlert> speedAlerts = new ArrayList<SpeedAlert>();
	private boolean invalid = false;

	/**
	 * @return the speedAlerts
	 */
	@Override
	public List<Violation> getAlerts() {
		// A parsed document with no alerts can leave the field null, so it is replaced with an
		// empty list that is stored.
		if (speedAlerts == null) {
			speedAlerts = new ArrayList<SpeedAlert>();
		}
		@SuppressWarnings("unchecked")
		List<Violation> castList = (List<Violation>) (List<?>) speedAlerts;
		return castList;
	}

	public void filter() {
		// The filtered result goes into a new list, so lists obtained from getAlerts before this
		// call keep the old contents.
		final List<SpeedAlert> speedAlertList = new ArrayList<SpeedAlert>();
		for (final SpeedAlert alert : speedAlerts) {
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
        } catch (final CloneNotSupportedException e) {
            clone = new SpeedAlerts();
            L.e(e);
        }
        // A new list of cloned alerts replaces the reference that Object.clone shared with the
        // original.
        clone.speedAlerts = new ArrayList<SpeedAlert>();
        for (final SpeedAlert alert : speedAlerts) {
            clone.speedAlerts.add(alert.clone());
        }
        return clone;
    }

	@Override
	public void setInvalid(final boolean invalid) {
		this.invalid = invalid;
	}

	@Override
	public boolean isInvalid() {
		return invalid;
	}
}
