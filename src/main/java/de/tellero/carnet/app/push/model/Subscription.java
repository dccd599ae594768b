/*
 * Maps one subscription element to and from XML through Simple XML. service and task are kept as
 * the raw strings from the document and converted to enums only when read. strict = false lets
 * extra elements in the input be ignored, and @Order fixes the element order when writing. The
 * notify setter maintains a change flag that PushSettings uses to pick which subscriptions were
 * modified. Equality and hash code cover only service and task, so id, user, vin and notify do not
 * tell two subscriptions apart in sets.
 */
package de.tellero.carnet.app.push.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = {"id", "user", "service", "task", "vin", "notify"})
@Root(strict = false, name = "subscription")
public class Subscription implements Cloneable {

    @Element(name = "id", required = false)
    private String id;
    @Element(name = "user")
    private String user;
    @Element(name = "service")
    private String service;
    @Element(name = "task")
    private String task;
    @Element(name = "vin", required = false)
    private String vin;
    @Element(name = "notify", required = false)
    private boolean notify;

    // Carries no annotation, so it is never read from or written to XML; it only records local
    // changes.
    private boolean isDirty = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    // An unrecognised or missing value comes back as Service.UNKNOWN instead of null.
    public Service getService() {
        return Service.fromValue(service);
    }

    // Stores the enum's wire value, so CLIMA becomes rclima_v1; a null argument throws
    // NullPointerException.
    public void setService(Service service) {
        this.service = service.value;
    }

    public Task getTask() {
        return Task.fromValue(task);
    }

    // Unlike setService, this takes the raw string, which getTask then maps through
    // Task.fromValue.
    public void setTask(String task) {
        this.task = task;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        // The flag is flipped, not set. For example, false to true makes isDirty true, and true
        // back to false makes it false again; passing the current value changes nothing.
        if (this.notify != notify) {
            isDirty ^= true;
        }
        this.notify = notify;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean dirty) {
        isDirty = dirty;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscription that = (Subscription) o;

        // Only service and task take part, compared as raw strings with null matching null. This
        // must stay consistent with hashCode for the HashSet lookups in PushSettings.
        if (service != null ? !service.equals(that.service) : that.service != null) return false;
        return task != null ? task.equals(that.task) : that.task == null;
    }

    @Override
    public int hashCode() {
        int result = service != null ? service.hashCode() : 0;
        result = 31 * result + (task != null ? task.hashCode() : 0);
        return result;
    }

    @Override
    public Subscription clone() {

        Subscription clone;
        try {
            // super.clone copies every field, including isDirty. All fields are strings or
            // booleans, so this shallow copy already gives an independent object.
            clone = (Subscription) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new Subscription();
            clone.notify = this.notify;
            clone.user = this.user;
            clone.id = this.id;
            clone.vin = this.vin;
            clone.task = this.task;
            clone.service = this.service;
        }
        return clone;
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "id='" + id + '\'' +
                ", user='" + user + '\'' +
                ", service='" + service + '\'' +
                ", task='" + task + '\'' +
                ", vin='" + vin + '\'' +
                ", notify=" + notify +
                '}';
    }

    public enum Service {

        /**
         * Each constant carries the string used for service in the XML; ALL uses the wildcard *.
         */
        ALL("*"), UNKNOWN("unknown"), HONK_AND_FLASH("rhonk_v1"), CHARGING("rbatterycharge_v1"), CLIMA("rclima_v1"), DEPARTURE_TIMER("timerprogramming_v1"), SPEED_ALERT("speedalert_v1"), GEO_FENCE("geofence_v1"), AUX_HEATING("rheating_v1"), PARKING_ASSIST("dda_pilopa_v1"), ANTI_THEFT("dwap");

        private final String value;

        Service(String value) {
            this.value = value;
        }

        /**
         * Linear search over the constants. null or an unmatched string yields UNKNOWN, and the
         * literal string unknown maps to UNKNOWN as well.
         */
        public static Service fromValue(String value) {
            for (Service service : Service.values()) {
                if (service.value.equals(value)) {
                    return service;
                }
            }
            return UNKNOWN;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Task {

        RSA_VEHICLE_SPEED_EXEED("vehicle_start_speed_exeed"), // RSA -> Vehicle Speed Alert
        GEO_VEHICLE_ENTERS_RED_ZONE("vehicle_enters_red_zone"), // GEO -> Geo Fence
        GEO_VEHICLE_EXITS_GREEN_ZONE("vehicle_exits_green_zone"), // GEO -> Geo Fence
        DWA_DT("V_DT"), // DWA -> Anti Theft Warning action
        RDT_CHARGER_NOT_CONNECTED("plugNotConnTmChrg"), // RDT -> Remote Timer
        RDT_CLIMATER_NOT_CONNECTED("plugNotConnTmClima"), // RDT -> Remote Timer
        RAH_ABORT_HEATING("qstartstop_nok_3"), // RAH -> Auxiliary Heating/Ventilation
        VEHICLE_ERROR_REQUEST("vehicleErrorRequest"), // RBC -> Battery charge or  RPC -> Climatisation
        UNKNOWN("unknown");

        private final String value;

        Task(String value) {
            this.value = value;
        }

        /**
         * Same lookup as Service.fromValue: values are compared case-sensitively, and anything not
         * listed, null included, becomes UNKNOWN.
         */
        public static Task fromValue(String value) {
            for (Task task : Task.values()) {
                if (task.value.equals(value)) {
                    return task;
                }
            }
            return UNKNOWN;
        }

        public String getValue() {
            return value;
        }
    }
}
