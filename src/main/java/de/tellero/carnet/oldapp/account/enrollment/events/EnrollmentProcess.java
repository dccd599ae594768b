package de.tellero.carnet.oldapp.account.enrollment.events;

import de.tellero.carnet.oldapp.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleEnrollmentStatus;

/**
 * A class that represents the Vehicle Enrollment Process
 * <br>To keep the number of classes in here manageable
 * each status is defined as static inner class in this class
 */
public class EnrollmentProcess {

    /**
     * Only holds the event classes and is never instantiated.
     */
    private EnrollmentProcess() {
    }

    /**
     * This event is posted once a new {@link VehicleEnrollmentStatus} has been acquired from the backend
     */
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
     * This event is posted if the user-given enrollment code was correct and accepted by the vw server.
     * Contains a {@link VehicleEnrollmentStatus} object that describes the new enrollment status.
     */
    public static class ConfirmationSuccessful {
        private final VehicleEnrollmentStatus enrollmentStatus;

        public ConfirmationSuccessful(VehicleEnrollmentStatus enrollmentStatus) {
            this.enrollmentStatus = enrollmentStatus;
        }

        public VehicleEnrollmentStatus getEnrollmentStatus() {
            return enrollmentStatus;
        }
    }

    /**
     * This event is posted if the user-given enrollment code was not correct as per the vw server
     */
    public static class ConfirmationFailed {
    }

    /**
     * This event is posted in case the vehicle allocation failed
     */
    public static class VehicleAllocationFailed {
    }

    /**
     * This event is sent if a {@link VehicleAllocation} was received from the vw server.
     */
    public static class VehicleAllocationSuccessful {
        private final VehicleAllocation vehicleAllocation;
        /**
         * Null when the event comes from forMileageConfirmation.
         */
        private final VehicleEnrollmentStatus enrollmentStatus;

        /**
         * Factory method that constructs an {@link EnrollmentProcess.VehicleAllocationSuccessful} event
         * without the enrollment status available.<br>
         * This is used for the mileage confirmation.
         *
         * @param vehicleAllocation The vehicle allocation to include in the result event.
         * @return A {@link EnrollmentProcess.VehicleAllocationSuccessful} event
         */
        public static VehicleAllocationSuccessful forMileageConfirmation(VehicleAllocation vehicleAllocation) {
            // The enrollment status is null here, so readers of getEnrollmentStatus must handle
            // null.
            return new VehicleAllocationSuccessful(vehicleAllocation, null);
        }

        /**
         * Factory method that constructs an {@link EnrollmentProcess.VehicleAllocationSuccessful} event
         * along with the new enrollment status.<br>
         * This is used for the code confirmation.
         *
         * @param vehicleAllocation The vehicle allocation to include in the result event.
         * @param enrollmentStatus  The enrollment status to include in the result event.
         * @return A {@link EnrollmentProcess.VehicleAllocationSuccessful} event
         */
        public static VehicleAllocationSuccessful forCodeConfirmation(VehicleAllocation vehicleAllocation, VehicleEnrollmentStatus enrollmentStatus) {
            // Carries both the allocation and the current status, for the code path.
            return new VehicleAllocationSuccessful(vehicleAllocation, enrollmentStatus);
        }

        private VehicleAllocationSuccessful(VehicleAllocation vehicleAllocation, VehicleEnrollmentStatus enrollmentStatus) {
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
         * @return True if a code is needed to confirm the ownership, false otherwise.
         */
        public boolean isCodeConfirmation() {
            // Throws NullPointerException if the event was built with a null allocation.
            // Unrecognised modes come back as UNKNOWN, so this check and the mileage check are
            // never both true, and both are false for UNKNOWN.
            return vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_INITENROLLMENTCODE;
        }

        /**
         * @return True if a mileage value is needed to confirm the ownership, false otherwise.
         */
        public boolean isMileageConfirmation() {
            // See isCodeConfirmation: false for UNKNOWN and for the code mode.
            return vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_MILAGEENROLLMENT;
        }
    }
}
