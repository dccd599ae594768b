/*
 * Defines event types for the outcomes of the vehicle enrollment flow, grouped under a holder
 * class that cannot be instantiated. The status update and confirmation success events carry a
 * VehicleEnrollmentStatus, and the two failure events carry no data. Allocation success carries
 * the VehicleAllocation, plus a status only when built for code confirmation. It decides between
 * code and mileage confirmation from the allocation's verification mode.
 */
package de.tellero.carnet.app.account.enrollment.events;

import de.tellero.carnet.app.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;

public class EnrollmentProcess {
    /**
     * The private constructor keeps the holder from being instantiated; only the nested classes
     * are used.
     */
    private EnrollmentProcess() {
    }

    public static class EnrollmentStatusUpdate {
        private final VehicleEnrollmentStatus enrollmentStatus;

        public EnrollmentStatusUpdate(VehicleEnrollmentStatus enrollmentStatus) {
            this.enrollmentStatus = enrollmentStatus;
        }

        public VehicleEnrollmentStatus getEnrollmentStatus() {
            return enrollmentStatus;
        }
    }


    /**
     * Marker event with no fields; its type alone signals the failure.
     */
    public static class VehicleAllocationFailed {

    }

    public static class VehicleAllocationSuccessful {

        private final VehicleAllocation vehicleAllocation;
        private final VehicleEnrollmentStatus enrollmentStatus;

        /**
         * On the mileage path the status is null, so getEnrollmentStatus on an event built here
         * returns null.
         */
        public static VehicleAllocationSuccessful forMileageConfirmation(final VehicleAllocation vehicleAllocation) {
            return new VehicleAllocationSuccessful(vehicleAllocation, null);
        }
        public static VehicleAllocationSuccessful forCodeConfirmation(final VehicleAllocation vehicleAllocation,
                                                                      final VehicleEnrollmentStatus enrollmentStatus) {
            return new VehicleAllocationSuccessful(vehicleAllocation, enrollmentStatus);
        }

        private VehicleAllocationSuccessful(final VehicleAllocation vehicleAllocation,
                                            final VehicleEnrollmentStatus enrollmentStatus) {
            this.vehicleAllocation = vehicleAllocation;
            this.enrollmentStatus = enrollmentStatus;
        }

        public VehicleAllocation getVehicleAllocation() {
            return vehicleAllocation;
        }

        public VehicleEnrollmentStatus getEnrollmentStatus() {
            return enrollmentStatus;
        }

        /**
         * The answer comes from the allocation's mode, not from which factory built the event.
         * When that mode is UNKNOWN, both this method and isMileageConfirmation return false.
         */
        public boolean isCodeConfirmation() {
            return vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_INITENROLLMENTCODE;
        }

        public boolean isMileageConfirmation() {
            return vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_MILAGEENROLLMENT;
        }
    }

    public static class ConfirmationSuccessful {
        private final VehicleEnrollmentStatus enrollmentStatus;

        public ConfirmationSuccessful(final VehicleEnrollmentStatus enrollmentStatus) {
            this.enrollmentStatus = enrollmentStatus;
        }

        public VehicleEnrollmentStatus getEnrollmentStatus() {
            return enrollmentStatus;
        }
    }

    public static class ConfirmationFailed {

    }
}
