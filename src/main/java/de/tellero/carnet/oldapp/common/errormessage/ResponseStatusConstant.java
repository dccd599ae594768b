/*
 * Groups, per job, the status strings that LocalErrorMessageReaderImpl recognises. The reader
 * compares them ignoring case, so their mixed capitalisation does not affect matching. The private
 * constructors mean that no class here can be instantiated; they serve only to hold constants.
 */
package de.tellero.carnet.oldapp.common.errormessage;

public final class ResponseStatusConstant {

	/**
	 * Constructor.
	 */
	private ResponseStatusConstant() {
	}
	
	
	/**
	 * Statuses for DOOR_UNLOCK; any other string gets the reader's fallback message.
	 */
	public static final class JobDoorUnlock{
		public static final String RDU_FAILED = "rduFailed";
		public static final String RDU_FAILED_TIMEOUT = "rdufailedTimeOut";
		public static final String RDU_NOT_AUTHORIZED = "rduNotAuthorized";
		public static final String DOOR_UNLOCK_REJECTED_CLAMP15ON = "doorUnlockRejectedClamp15On";
	
		
		/**
		 * Constructor.
		 */
		private JobDoorUnlock() {
		}
	}
	
	/**
	 * Statuses for DOOR_LOCK. TIMEOUT has the same value as the timeout in both flash groups, but
	 * each group is checked only for its own job.
	 */
	public static final class JobDoorLock{
		public static final String RDL_FAILED = "rdlFailed";
		public static final String RDL_NOT_AUTHORIZED = "rdlNotAuthorized";
		public static final String RDL_FAILED_IGNITION_ON = "rdlFailedIgnitionOn";
		public static final String RDL_FAILED_TIMEOUT = "rdlFailedTimeout";
		public static final String RDL_FAILED_DOOR_OPEN = "rdlFailedDoorOpen";
		
		public static final String DOOR_LOCK_REJECTED_CLAMP15ON = "DoorLockRejectedClamp15ON";
		public static final String TIMEOUT = "Timeout";
		public static final String DOOR_LOCK_FAILED = "DoorLockFAILED";
		/**
		 * Constructor.
		 */
		private JobDoorLock() {
		}
	}
	
	
	/**
	 * Statuses for HONK_AND_FLASH, with the same values as JobFlash, so the two jobs' messages
	 * differ only in the task name.
	 */
	public static final class JobHonkAndFlash{
		public static final String ABORTED_BY_VEHICLE = "AbortedByVehicle";
		public static final String ACTIVATION_FAILED = "ActivationFAILED";
		public static final String ACTIVATION_REJECTED_CLAMP15ON = "ActivationRejectedClamp15ON";
		public static final String ACTIVATION_REJECTED_FLASHING_ON = "ActivationRejectedFlashingON";
		public static final String ACTIVATION_REJECTED_PANIC_ON = "ActivationRejectedPanicON";
		public static final String SERVICE_DURATION_EXPIRED = "ServiceDurationExpired";
		public static final String TIMEOUT = "Timeout";
		
		/**
		 * Constructor.
		 */
		private JobHonkAndFlash() {
		}
	}

	
	/**
	 * Statuses for FLASH, matched only by the reader's flash branch.
	 */
	public static final class JobFlash{
		public static final String ABORTED_BY_VEHICLE = "AbortedByVehicle";
		public static final String ACTIVATION_FAILED = "ActivationFAILED";
		public static final String ACTIVATION_REJECTED_CLAMP15ON = "ActivationRejectedClamp15ON";
		public static final String ACTIVATION_REJECTED_FLASHING_ON = "ActivationRejectedFlashingON";
		public static final String ACTIVATION_REJECTED_PANIC_ON = "ActivationRejectedPanicON";
		public static final String SERVICE_DURATION_EXPIRED = "ServiceDurationExpired";
		public static final String TIMEOUT = "Timeout";
		
		/**
		 * Constructor.
		 */
		private JobFlash() {
		}
	}

}
