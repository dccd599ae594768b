/*
 * Maps appointments between AppointmentGeoModel and PersistableAppointment in both directions,
 * either one object or a whole collection at a time. Nested data is converted alongside:
 * participant name strings become PersistableParticipant rows, and a DestinationAddress becomes a
 * PersistableDestinationAddress. Both are tagged with the appointment's event id when written, and
 * the reverse path drops that id again. Null inputs at each level give null outputs rather than
 * empty objects.
 */
package de.tellero.carnet.oldapp.commuter.converters;

import de.tellero.carnet.oldapp.commuter.model.PersistableAppointment;
import de.tellero.carnet.oldapp.commuter.model.PersistableDestinationAddress;
import de.tellero.carnet.oldapp.commuter.model.PersistableParticipant;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Converts between entities of the module (AppointmentGeoModel) and the database model (PersistableAppointment)
 */
public class AppointmentModelConverter {

    /**
     * Each element goes through toDbModel, so a null element yields a null entry and the result
     * keeps the input's size and order; a null collection throws NullPointerException.
     */
    public List<PersistableAppointment> toDbModels(Collection<AppointmentGeoModel> appointments) {
        List<PersistableAppointment> result = new ArrayList<>();
        for (AppointmentGeoModel appointmentGeoModel : appointments) {
            result.add(toDbModel(appointmentGeoModel));
        }
        return result;
    }

    /**
     * Mirror of toDbModels: one fromDbModel result per element, in iteration order, with null
     * elements kept as null.
     */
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
        // The event id is passed to both nested converters so every participant and address row
        // carries the key of its appointment.
        return new PersistableAppointment(appointment.getEventId(), appointment.getName(), appointment.getReminderMinutes(),
                appointment.isRecurring(), appointment.isReminderActive(), appointment.isAllDay(), appointment.getUnformattedAddress(),
                appointment.getStartDate(), appointment.getLatLng(), fromParticipantsStringList(appointment.getEventId(), appointment.getParticipants()),
                fromDestinationAddress(appointment.getEventId(), appointment.getAddress()));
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
        result.setLatLng(persistableAppointment.getLatLng());
        result.setAddress(toDestinationAddress(persistableAppointment.getAddress()));
        // Reading participants goes through PersistableAppointment.getParticipants, which queries
        // the database when the stored list is null or empty, so this conversion can hit the
        // database.
        result.setParticipants(toParticipantsStringList(persistableAppointment.getParticipants()));
        return result;
    }

    private PersistableDestinationAddress fromDestinationAddress(String id, DestinationAddress destinationAddress) {
        if (destinationAddress == null) {
            return null;
        }
        // The appointment's event id is stored as the address key; the remaining fields are copied
        // one to one.
        return new PersistableDestinationAddress(id, destinationAddress.getAddressType(),
                destinationAddress.getCity(), destinationAddress.getCountry(), destinationAddress.getStreet(),
                destinationAddress.getZipCode(), destinationAddress.getRegion(), destinationAddress.getStateAbbreviation());
    }

    private DestinationAddress toDestinationAddress(PersistableDestinationAddress destinationAddress) {
        if (destinationAddress == null) {
            return null;
        }
        // Only the seven address fields are copied; the appointment key held by the stored row is
        // left behind.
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

    private List<PersistableParticipant> fromParticipantsStringList(String appointmentId, List<String> participants) {
        if (participants == null) {
            return null;
        }
        // Each name becomes its own row keyed by the appointment: id "e1" with ["A", "B"] gives
        // rows ("e1","A") and ("e1","B"), and an empty list gives an empty list.
        List<PersistableParticipant> result = new ArrayList<>();
        for (String participant : participants) {
            result.add(new PersistableParticipant(appointmentId, participant));
        }
        return result;
    }

    private List<String> toParticipantsStringList(List<PersistableParticipant> participants) {
        if (participants == null) {
            return null;
        }
        // Only each participant's name is kept, in list order.
        List<String> result = new ArrayList<>();
        for (PersistableParticipant participant : participants) {
            result.add(participant.getName());
        }
        return result;
    }
}
