/*
 * Represents one participant of an appointment as a DBFlow model, with an int row id, the event id
 * of its appointment, and a name. The accessors expose the appointment field as appointmentId.
 * equals and hashCode both use all three fields. As a result, two unsaved participants, both with
 * id 0, are equal when their appointment and name match.
 */
package de.tellero.carnet.app.commuter.model;

import com.google.common.base.MoreObjects;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PersistableParticipant extends BaseModel {

    /**
     * Stays 0 until the row is inserted. The adapter then writes the database-assigned id back
     * through updateAutoIncrement.
     */
    int id;

    /**
     * Holds the appointment's eventId and is stored in the appointment_eventId column.
     */
    String appointment;

    String name;

    public PersistableParticipant() { }

    /**
     * Leaves id at 0, so the adapter treats the object as not yet saved.
     */
    public PersistableParticipant(String appointmentId, String name) {
        this.appointment = appointmentId;
        this.name = name;
    }

    public String getAppointmentId() {
        return appointment;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointment = appointmentId;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersistableParticipant that = (PersistableParticipant) o;

        if (id != that.id) return false;
        // A null-safe comparison in which two null appointments count as equal. name is compared
        // the same way below.
        if (appointment != null ? !appointment.equals(that.appointment) : that.appointment != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with multiplier 31, so equal objects always get equal
        // hash codes.
        int result = id;
        result = 31 * result + (appointment != null ? appointment.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("appointmentId", appointment)
                .add("name", name)
                .toString();
    }
}
