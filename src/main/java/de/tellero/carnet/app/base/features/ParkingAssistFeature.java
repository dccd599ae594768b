/*
 * Holds a parking assist feature's availability and reason plus one flag read from the service
 * entry's parking assist parameter; unlike the other feature flags, its setter is public.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class ParkingAssistFeature extends Feature {

  private boolean isParkingAssistEnabled;

  ParkingAssistFeature(Availability availability, ServiceDisabledReason serviceDisabledReason) {
    super(availability, serviceDisabledReason);
  }

  public boolean isParkingAssistEnabled() {
    return this.isParkingAssistEnabled;
  }

  public void setParkingAssistEnabled(boolean isParkingAssistEnabled) {
    this.isParkingAssistEnabled = isParkingAssistEnabled;
  }

}
