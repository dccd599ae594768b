/*
 * Represents one push notification subscription as read from and written to XML by the Simple XML
 * framework. Service and task are stored as their raw wire strings and turned into enums on read,
 * with unmatched strings becoming UNKNOWN. The notify flag carries the user's choice, and the
 * unserialized dirty flag records whether it differs from the loaded value. Equality and hashing
 * use only service and task, so a set holds at most one subscription per service and task pair.
 */
package de.tellero.carnet.oldapp.push.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "subscription", strict = false)
@Order(elements = {"id", "user", "service", "task", "vin", "notify"})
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

    // Not annotated, so it is neither read from nor written to XML; it only records changes made
    // in memory.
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

    public Service getService() {
        // Converts on every call, so an unrecognised or missing service string yields
        // Service.UNKNOWN instead of null.
        return Service.fromValue(service);
    }

    public void setService(Service service) {
        // The service argument must not be null, since its wire value is read here.
        this.service = service.getValue();
    }

    public Task getTask() {
        return Task.fromValue(task);
    }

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

    public void setNotify(boolean notifyNew) {

        // Toggles instead of setting, so flipping the flag back cancels the pending change.
        // Example: loaded false, setNotify(true) makes it dirty, then setNotify(false) makes it
        // clean again; setting the current value changes nothing.
        if (notify != notifyNew) isDirty ^= true;

        notify = notifyNew;
    }

    public boolean isDirty() {
        return this.isDirty;
    }

    public void setDirty(boolean b) {
        this.isDirty = b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscription that = (Subscription) o;

        // Compares the raw strings, so id, user, vin and notify are ignored, and two subscriptions
        // for different vehicles with the same service and task are equal.
        if (service != null ? !service.equals(that.service) : that.service != null)
            return false;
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
            // super.clone also copies isDirty, so a clone keeps any pending change of its source.
            clone = (Subscription) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should never happen.
            clone = new Subscription();
            clone.notify = notify;
            clone.user = user;
            clone.id = id;
            clone.vin = vin;
            clone.task = task;
            clone.service = service;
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

    public enum Task {

        RSA_VEHICLE_SPEED_EXEED("vehicle_start_speed_exeed"),
        GEO_VEHICLE_ENTERS_RED_ZONE("vehicle_enters_red_zone"),
        GEO_VEHICLE_EXITS_GREEN_ZONE("vehicle_exits_green_zone"),
        DWA_DT("V_DT"),
        RDT_CHARGER_NOT_CONNECTED("plugNotConnTmChrg"),
        RDT_CLIMATER_NOT_CONNECTED("plugNotConnTmClima"),
        RAH_ABORT_HEATING("qstartstop_nok_3"),
        VEHICLE_ERROR_REQUEST("vehicleErrorRequest"),
        UNKNOWN("unknown"); // <- Always last!

        private final String value;

        Task(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static Task fromValue(String value) {
            // Linear scan over all constants; a null or unmatched value falls through to UNKNOWN.
            for (Task type : Task.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

    public enum Service {

        /**
         * Wire value "*" is accepted by fromValue like any other service string.
         */
        ALL("*"),
        UNKNOWN("unknown"),

        HONK_AND_FLASH("rhonk_v1"),
        CHARGING("rbatterycharge_v1"),
        CLIMA("rclima_v1"),
        DEPARTURE_TIMER("timerprogramming_v1"),
        SPEED_ALERT("speedalert_v1"),
        GEO_FENCE("geofence_v1"),
        AUX_HEATING("rheating_v1"),
        PARKING_ASSIST("dda_pilopa_v1"),
        ANTI_THEFT("dwap");

        private final String value;

        Service(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Same lookup as Task.fromValue: any string not among the constants' values, including
         * null, returns UNKNOWN.
         */
        public static Service fromValue(String value) {
            for (Service type : Service.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }
}
