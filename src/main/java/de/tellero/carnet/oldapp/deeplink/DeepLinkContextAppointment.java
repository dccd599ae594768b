/*
 * Deep-link payload for an appointment reminder; it holds only the appointment id and always
 * reports APPOINTMENT_REMINDER.
 */
package de.tellero.carnet.oldapp.deeplink;

public class DeepLinkContextAppointment implements DeepLinkContext {

    private String appointmentId;


    public DeepLinkContextAppointment(String appointmentId) {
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
