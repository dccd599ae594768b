/*
 * Converts calendar appointments in both directions between the in-memory AppointmentGeoModel and
 * the database-backed PersistableAppointment, for single items and for collections. The collection
 * methods pass each element through the single-item methods. Those copy every scalar field and
 * hand the nested address and participant list to private helpers. On the way to the database, the
 * appointment's event id is given to each participant and to the address, so child records carry
 * their parent's id; on the way back only the participant names are kept. A null input at any
 * single-item level yields null.
 */
package de.tellero.carnet.app.commuter.converters;

import de.tellero.carnet.app.commuter.model.PersistableAppointment;
import de.tellero.carnet.app.commuter.model.PersistableDestinationAddress;
import de.tellero.carnet.app.commuter.model.PersistableParticipant;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppointmentModelConverter {

  /**
   * Keeps the input order. A null element becomes a null entry in the result, and a null
   * collection throws as soon as the loop starts.
   */
  public List<PersistableAppointment> toDbModels(Collection<AppointmentGeoModel> appointments) {
    List<PersistableAppointment> result = new ArrayList<>();
    for (AppointmentGeoModel appointmentGeoModel : appointments) {
      result.add(toDbModel(appointmentGeoModel));
    }
    return result;
  }

  public List<AppointmentGeoModel> fromDbModels(Collection<PersistableAppointment> appointments) {
    List<AppointmentGeoModel> result = new ArrayList<>();
    for (PersistableAppointment persistableAppointment : appointments) {
      result.add(fromDbModel(persistableAppointment));
    }
    return result;
  }

  public PersistableAppointment toDbModel(AppointmentGeoModel appointment) {
    if (appointment == null) {
      return null;
    }

    // The event id is passed twice more so that each PersistableParticipant and the
    // PersistableDestinationAddress are built with the appointment's id.
    return new PersistableAppointment(appointment.getEventId(), appointment.getName(),
      appointment.getReminderMinutes(), appointment.isRecurring(),
      appointment.isReminderActive(), appointment.isAllDay(),
      appointment.getUnformattedAddress(), appointment.getStartDate(),
      appointment.getEndDate(), appointment.getLatLng(),
      fromParticipantsStringList(appointment.getEventId(), appointment.getParticipants()), fromDestinationAddress(appointment.getEventId(), appointment.getAddress()));
  }

  public AppointmentGeoModel fromDbModel(PersistableAppointment persistableAppointment) {
    if (persistableAppointment == null) {
      return null;
    }
    AppointmentGeoModel result = new AppointmentGeoModel(persistableAppointment.getEventId(), persistableAppointment.getName());
    result.setAllDay(persistableAppointment.isAllDay());
    result.setRecurring(persistableAppointment.isRecurring());
    result.setReminderMinutes(persistableAppointment.getReminderMinutes());
    result.setReminderActive(persistableAppointment.isReminderActive());
    result.setUnformattedAddress(persistableAppointment.getUnformattedAddress());
    result.setStartDate(persistableAppointment.getStartDate());
    result.setEndDate(persistableAppointment.getEndDate());
    result.setLatLng(persistableAppointment.getLatLng());
    result.setAddress(toDestinationAddress(persistableAppointment.getAddress()));
    // getParticipants on the persistable side queries the database when its list is null or empty,
    // so this conversion can run a query.
    result.setParticipants(toParticipantsStringList(persistableAppointment.getParticipants()));
    return result;
  }

  /**
   * The address takes the appointment's event id as its own id; the remaining seven fields are
   * copied one for one.
   */
  private PersistableDestinationAddress fromDestinationAddress(String id, DestinationAddress destinationAddress) {
    if (destinationAddress == null) {
      return null;
    }
    return new PersistableDestinationAddress(id, destinationAddress.getAddressType(), destinationAddress.getCity(),
      destinationAddress.getCountry(), destinationAddress.getStreet(), destinationAddress.getZipCode(),
      destinationAddress.getRegion(), destinationAddress.getStateAbbreviation());
  }

  /**
   * Builds a fresh DestinationAddress and copies back the same seven fields; the stored id is not
   * carried over.
   */
  private DestinationAddress toDestinationAddress(PersistableDestinationAddress destinationAddress) {
    if (destinationAddress == null) {
      return null;
    }

    DestinationAddress address = new DestinationAddress();
    address.setStreet(destinationAddress.getStreet());
    address.setRegion(destinationAddress.getRegion());
    address.setZipCode(destinationAddress.getZipCode());
    address.setCountry(destinationAddress.getCountry());
    address.setCity(destinationAddress.getCity());
    address.setStateAbbreviation(destinationAddress.getStateAbbreviation());
    address.setAddressType(destinationAddress.getAddressType());
    return address;
  }

  /**
   * Wraps each name with the owning appointment id. For id "e1" and names ["a", "b"] the result is
   * two participants, ("e1", "a") and ("e1", "b"). An empty list gives an empty list.
   */
  private List<PersistableParticipant> fromParticipantsStringList(String appointmentId, List<String> participants) {
    if (participants == null) {
      return null;
    }
    List<PersistableParticipant> result = new ArrayList<PersistableParticipant>();
    for (String participant : participants) {
      result.add(new PersistableParticipant(appointmentId, participant));
    }
    return result;
  }

  /**
   * Keeps only each participant's name, in list order, and drops the appointment id.
   */
  private List<String> toParticipantsStringList(List<PersistableParticipant> participants) {
    if (participants == null) {
      return null;
    }
    List<String> result = new ArrayList<>();
    for (PersistableParticipant participant : participants) {
      result.add(participant.getName());
    }
    return result;
  }
}
