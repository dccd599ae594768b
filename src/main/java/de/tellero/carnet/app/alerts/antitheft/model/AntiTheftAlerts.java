/*
 * Simple XML model of the anti-theft push history: a list of alert entries plus an invalid flag
 * that the service sets when the request fails. getAlerts exposes the same list as Violation
 * items, creating an empty list first if deserialization left it null. filter rebuilds the list
 * with visible alerts only, and clone copies the list alert by alert.
 */
package de.tellero.carnet.app.alerts.antitheft.model;

import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.base.model.Violations;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dwaPushHistory")
public class AntiTheftAlerts implements Violations, Cloneable {

	/**
	 * inline = true reads the entries directly under the root element, with no wrapper element
	 * around them.
	 */
	@ElementList(inline = true, required = false)
	private List<AntiTheftAlert> antiTheftAlerts = new ArrayList<AntiTheftAlert>();
	private boolean invalid;

	@Override
	public List<Violation> getAlerts() {
		if( antiTheftAlerts == null ){
			antiTheftAlerts = new ArrayList<>();
		}
		// Returns the backing list itself through a raw cast, so changes made through it change
		// this object.
		return (List)antiTheftAlerts;
	}

	public void filter() {
		ArrayList<AntiTheftAlert> antiTheftAlertList = new ArrayList<>();

		// A null list is treated as empty, and the field is then replaced by a new list of alerts
		// whose alertVisible is true.
		for(AntiTheftAlert antiTheftAlert : antiTheftAlerts != null ? antiTheftAlerts : new ArrayList<AntiTheftAlert>() ){
			if( antiTheftAlert.alertVisible() ){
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

		// Each alert is cloned into a new list, so the copy shares neither the list nor the alert
		// objects.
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
