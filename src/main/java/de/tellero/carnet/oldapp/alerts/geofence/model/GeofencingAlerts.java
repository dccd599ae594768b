/*
 * Holds the geofencing alerts parsed from a geofencingAlerts XML element and exposes them through
 * the Violations interface. filter narrows the list to alerts whose alertVisible returns true.
 * clone copies the object and clones each alert. The invalid flag is stored for callers to set and
 * read.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.base.model.Violations;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "geofencingAlerts")
public class GeofencingAlerts implements Violations, Cloneable {
	@ElementList(inline = true, required = false)
	private List<GeofencingAlert> geofencingAlerts = new ArrayList<GeofencingAlert>();

    private boolean invalid;

	@Override
	public List<Violation> getAlerts() {
		// The field can be null, so an empty list is stored before returning. The double cast
		// hands back this same stored list, not a copy.
		if (geofencingAlerts == null) {
			geofencingAlerts = new ArrayList<GeofencingAlert>();
		}
		return (List<Violation>) (List<?>) geofencingAlerts;
	}

	public void filter() {
		ArrayList<GeofencingAlert> geofencingAlertList = new ArrayList<GeofencingAlert>();
		for (GeofencingAlert geofencingAlert : geofencingAlerts) {
			if (geofencingAlert.alertVisible()) {
				geofencingAlertList.add(geofencingAlert);
			}
		}
		// The field is replaced rather than edited, so a list obtained earlier from getAlerts
		// still holds the hidden alerts.
		geofencingAlerts = geofencingAlertList;
	}

	@Override
	public GeofencingAlerts clone() {
		GeofencingAlerts clone;
		try {
			clone = (GeofencingAlerts) super.clone();
		} catch (CloneNotSupportedException e) {
			clone = new GeofencingAlerts();
			L.e(e);
		}
		clone.geofencingAlerts = new ArrayList<GeofencingAlert>();
		for (GeofencingAlert geofencingAlert : geofencingAlerts) {
			clone.geofencingAlerts.add(geofencingAlert.clone());
		}
        return clone;
	}

    @Override
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    @Override
    public boolean isInvalid() {
        return this.invalid;
    }
}
