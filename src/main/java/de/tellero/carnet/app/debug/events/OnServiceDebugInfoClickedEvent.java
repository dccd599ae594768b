/*
 * Event carrying the service whose debug row was tapped, posted on the event bus so a listener can
 * act on it.
 */
package de.tellero.carnet.app.debug.events;

import de.tellero.carnet.app.state.vehicle.operationlist.ServiceInfo;

public class OnServiceDebugInfoClickedEvent {

    private ServiceInfo serviceInfo;

    public OnServiceDebugInfoClickedEvent(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }
}
