/*
 * Holds the geofencing alerts read from the geofencingAlerts XML element and exposes them as
 * generic violations. filter replaces the stored list, so getAlerts after filter returns only the
 * visible alerts. clone copies each alert, so the copy's list can be changed without touching this
 * one.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.base.model.Violations;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "geofencingAlerts")
public class GeofencingAlerts implements Violations, Cloneable {

	/**
	 * Inline means each alert element sits directly under the root with no wrapper element, and
	 * required false lets the alerts be absent.
	 */
	@ElementList(inline= true,required = false)
	private List<GeofencingAlert> geofencingAlerts = new ArrayList<GeofencingAlert>();
    private boolean invalid;

    @Override
    public List<Violation> getAlerts() {
        if (geofencingAlerts == null) {
            geofencingAlerts = new ArrayList<GeofencingAlert>();
        }
        // The double cast returns the same list typed as violations, not a copy, so changes made
        // through it change this object.
        return (List<Violation>)(List<?>)geofencingAlerts;
    }

    public void filter()
    {
        ArrayList<GeofencingAlert> geofencingAlertList = new ArrayList<GeofencingAlert>();
        for (GeofencingAlert geofencingAlert : this.geofencingAlerts) {
            if(geofencingAlert.alertVisible()){
                geofencingAlertList.add(geofencingAlert);
            }
        }
        // A new list is built and swapped in, and it keeps the visible alerts in their original
        // order.
        this.geofencingAlerts = geofencingAlertList;
    }

    @Override
    public GeofencingAlerts clone() {
        GeofencingAlerts clone = null;
        try {
            clone = (GeofencingAlerts) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new GeofencingAlerts();
            L.e(e);
        }
        // super.clone shares the list, so a fresh list of cloned alerts replaces it.
        clone.geofencingAlerts = new ArrayList<GeofencingAlert>();
        for (GeofencingAlert geofencingAlert : this.geofencingAlerts) {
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
        return invalid;
    }
}
