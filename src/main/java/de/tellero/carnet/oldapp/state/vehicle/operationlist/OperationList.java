/*
 * Models a vehicle's operation list XML. It holds attributes for vin, role, userId, security level
 * and channel client, an optional life cycle element and an inline list of ServiceInfo entries.
 * Lookups go through findService, which maps each entry to a Service through
 * ServiceInfo.getService. The flight mode flag is not part of the XML and is set separately by
 * setFlightMode. clone copies the scalar fields and gives the copy its own list of cloned
 * ServiceInfo entries.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "operationList", strict = false)
public class OperationList implements Cloneable {
    /**
     * Not annotated, so deserialization leaves it false until setFlightMode is called.
     */
    private boolean flightMode;

    @Attribute(name = "vin", required = false)
    private String vin;

    @Attribute(name = "role", required = false)
    private String role;

    public boolean isGarage() {
        return false;
    }

    public void setFlightMode(boolean flightMode) {
        this.flightMode = flightMode;
    }

    public boolean isFlightmode() {
        return flightMode;
    }

    @Attribute(name = "userId", required = false)
    private String userId;

    @Attribute(name = "securityLevel", required = false)
    private String securityLevel;

    @Attribute(name = "channelClient", required = false)
    private String channelClient;

    @Element(name = "vehicleLifeCycleStatus", required = false)
    private GarageMode garageMode;

    @ElementList(name = "services", inline = true, required = false)
    private ArrayList<ServiceInfo> serviceInfos;

    public String getVin() {
        return vin;
    }

    /**
     * Any parsed role other than primary or secondary user, including a missing attribute, is
     * reported as GUEST_USER.
     */
    public UserRole getRole() {
        UserRole result = UserRole.forString(role);
        if (result == UserRole.PRIMARY_USER || result == UserRole.SECONDARY_USER) {
            return result;
        } else {
            return UserRole.GUEST_USER;
        }
    }

    public SecurityLevel getSecurityLevel() {
        return SecurityLevel.forString(securityLevel);
    }

    public ArrayList<ServiceInfo> getServiceInfos() {
        return serviceInfos;
    }

    /**
     * Returns the first entry whose mapped Service is identical to the argument. Returns null when
     * the list is absent or nothing matches.
     */
    public ServiceInfo findService(Service service) {

        if (serviceInfos == null) {
            return null;
        }
        for (ServiceInfo si : serviceInfos) {
            Service tmpService = si.getService();
            if (tmpService == service) {
                return si;
            }
        }

        return null;
    }

    @Override
    public OperationList clone() {
        OperationList newInstance = null;
        try {
            newInstance = (OperationList) super.clone();
        } catch (Exception ex) {
            newInstance = new OperationList();
            newInstance.vin = vin;
            newInstance.role = role;
            newInstance.userId = userId;
            newInstance.securityLevel = securityLevel;
            newInstance.channelClient = channelClient;
            newInstance.garageMode = garageMode;
            newInstance.flightMode = flightMode;
            L.e(ex);
        }
        // Runs after either clone path, so the copy never shares ServiceInfo objects with the
        // original; garageMode stays a shared reference.
        if (serviceInfos != null) {
            newInstance.serviceInfos = cloneList(serviceInfos);
        }
        return newInstance;
    }

    private ArrayList<ServiceInfo> cloneList(ArrayList<ServiceInfo> sourceList) {
        ArrayList<ServiceInfo> result = new ArrayList<>();
        for (ServiceInfo oldModelYear : sourceList) {
            result.add(oldModelYear.clone());
        }
        return result;
    }
}
