/*
 * Carries the ServiceInfo of a tapped service row from the debug list to EventBus subscribers.
 */
package de.tellero.carnet.oldapp.debug.events;

import de.tellero.carnet.oldapp.state.vehicle.operationlist.ServiceInfo;

public class OnServiceDebugInfoClickedEvent {

  private ServiceInfo serviceInfo;

  public OnServiceDebugInfoClickedEvent(ServiceInfo serviceInfo) {
    this.serviceInfo = serviceInfo;
  }

  public ServiceInfo getServiceInfo() {
    return serviceInfo;
  }
}
