/*
 * Base class for features that can send loud push notifications; it adds one flag to Feature's
 * availability and reason, and the flag stays false until the package builder sets it.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class LoudPushFeature extends Feature {

  private boolean isLoudPushEnabled;

  LoudPushFeature(Availability availability, ServiceDisabledReason serviceDisabledReason) {
    super(availability, serviceDisabledReason);
  }

  public boolean isLoudPushEnabled() {
    return this.isLoudPushEnabled;
  }

  void setLoudPushEnabled(boolean isLoudPushEnabled) {
    this.isLoudPushEnabled = isLoudPushEnabled;
  }
}
