/*
 * Deep link payload for an appointment reminder, holding only the ID that is used later to look up
 * the appointment.
 */
package de.tellero.carnet.app.deeplink;

public class DeepLinkContextAppointment implements DeepLinkContext {

    private String appointmentId;

    public DeepLinkContextAppointment(String appointmentId){
        this.appointmentId = appointmentId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    @Override
    public DeepLinkType getDeepLinkType() {
        return DeepLinkType.APPOINTMENT_REMINDER;
    }
}
