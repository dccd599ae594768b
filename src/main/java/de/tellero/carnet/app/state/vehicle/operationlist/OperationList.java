/*
 * Root of a parsed operation list for one vehicle and user, with attributes, an inline list of
 * ServiceInfo entries and a garage-mode element. Callers find services by Service with findService
 * or findServiceList, and read role and security level through enum mappings. Two flags that are
 * not part of the XML are set by callers. clone copies the service list and each entry in it, but
 * the copy shares the same GarageMode instance.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "operationList", strict = false)
public class OperationList implements Cloneable {

    @Attribute(name = "vin", required = false)
    private String vin;

    @Attribute(name = "role", required = false)
    private String role;

    @Attribute(name = "securityLevel", required = false)
    private String securityLevel;

    @Attribute(name = "channelClient", required = false)
    private String channelClient;

    @Attribute(name = "userId", required = false)
    private String userId;

    @ElementList(name = "services", inline = true, required = false)
    private ArrayList<ServiceInfo> serviceInfos;

    @Element(name = "vehicleLifeCycleStatus", required = false)
    private GarageMode garageMode;

    /**
     * These two fields have no annotation, so Simple XML leaves them false; only the setters
     * change them, and clone carries them over.
     */
    private boolean flightMode;
    private boolean recreationInProgress;

    public String getVin() {
        return vin;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Parses the garage text with Boolean.parseBoolean. "TRUE" or "true" give true; any other
     * text, a null value or a missing element give false.
     */
    public boolean isGarage() {
        if (garageMode != null) {
            return Boolean.parseBoolean(garageMode.getGarage());
        }
        return false;
    }

    public void setFlightMode(boolean flightMode) {
        this.flightMode = flightMode;
    }

    public boolean isFlightmode() {
        return flightMode;
    }

    public void setRecreationInProgress(boolean recreationInProgress) {
        this.recreationInProgress = recreationInProgress;
    }

    public boolean isRecreationInProgress() {
        return recreationInProgress;
    }

    /**
     * Any role other than PRIMARY_USER or SECONDARY_USER, including whatever forString returns for
     * an absent attribute, is reported as GUEST_USER.
     */
    public UserRole getRole() {
        UserRole userRole = UserRole.forString(this.role);

        if (userRole == UserRole.PRIMARY_USER || userRole == UserRole.SECONDARY_USER) {
            return userRole;
        } else {
            return UserRole.GUEST_USER;
        }
    }

    public SecurityLevel getSecurityLevel() {
        return SecurityLevel.forString(this.securityLevel);
    }

    public ArrayList<ServiceInfo> getServiceInfos() {
        return serviceInfos;
    }

    /**
     * Returns the first entry whose mapped Service is the requested one, compared by reference.
     * Returns null when the list was never parsed or nothing matches.
     */
    public ServiceInfo findService(Service service) {
        if (serviceInfos == null) {
            return null;
        }

        Service tmpService;
        for (ServiceInfo serviceInfo : serviceInfos) {
            tmpService = serviceInfo.getService();
            if (tmpService == service) {
                return serviceInfo;
            }
        }
        return null;
    }

    public List<ServiceInfo> findServiceList(Service service) {
        if (serviceInfos == null) {
            return null;
        }

        List<ServiceInfo> ret = new ArrayList<ServiceInfo>();
        Service tmpService;
        for (ServiceInfo serviceInfo : serviceInfos) {
            tmpService = serviceInfo.getService();
            if (tmpService == service) {
                ret.add(serviceInfo);
            }
        }

        // Gives null rather than an empty list when nothing matches, so callers must check for
        // null both for a missing list and for no match.
        return ret.size() > 0 ? ret : null;
    }

    @Override
    public OperationList clone() {
        OperationList clone = null;

        try {
            clone = (OperationList) super.clone();
        } catch (Exception e) {
            clone = new OperationList();
            clone.vin = this.vin;
            clone.role = this.role;
            clone.userId = this.userId;
            clone.securityLevel = this.securityLevel;
            clone.channelClient = this.channelClient;
            clone.garageMode = this.garageMode;
            clone.flightMode = this.flightMode;
            clone.recreationInProgress = this.recreationInProgress;

            L.e(e);
        }

        // Runs after either branch, so the clone never shares the list or its ServiceInfo objects
        // with the original.
        if (this.serviceInfos != null) {
            clone.serviceInfos = cloneList(serviceInfos);
        }

        return clone;
    }

    private ArrayList<ServiceInfo> cloneList(ArrayList<ServiceInfo> list) {

        ArrayList<ServiceInfo> clone = new ArrayList<>();

        for (ServiceInfo item : list) {
            clone.add(item.clone());
        }
        return clone;
    }

    @Override
    public String toString() {
        return "OperationList{" +
                "vin='" + vin + '\'' +
                ", channelClient='" + channelClient + '\'' +
                ", serviceInfos=" + serviceInfos +
                '}';
    }
}
