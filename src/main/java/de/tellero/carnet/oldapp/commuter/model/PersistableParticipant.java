/*
 * A participant row holds an int id, the id of the appointment it belongs to, and a name.
 * Extending BaseModel gives it DBFlow save and load operations, which
 * PersistableParticipant_Adapter carries out by reading and writing the package-private fields
 * directly. equals and hashCode cover all three fields, so an object's hash changes once the
 * adapter writes the new auto-increment key into id after an insert.
 */
package de.tellero.carnet.oldapp.commuter.model;

import com.google.common.base.MoreObjects;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PersistableParticipant extends BaseModel {

  /**
   * 0 marks an unsaved participant; the adapter's exists check treats any id of 0 or below as
   * absent, and the generated key replaces it after insert.
   */
  int id;

  /**
   * Stored in the appointment_eventId column, which refers to an appointment's eventId.
   */
  String appointment;
  String name;

  /**
   * Needed by the adapter's newInstance, after which loadFromCursor fills the fields.
   */
  public PersistableParticipant() {
  }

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

  public void setId(int id) {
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
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PersistableParticipant that = (PersistableParticipant) o;

    if (id != that.id) {
      return false;
    }
    if (appointment != null ? !appointment.equals(that.appointment) : that.appointment != null) {
      return false;
    }
    return name != null ? name.equals(that.name) : that.name == null;

  }

  @Override
  public int hashCode() {
    // Combines the fields with the usual multiplier 31; a null field contributes 0, consistent
    // with equals treating two nulls as equal.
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
