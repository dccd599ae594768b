/*
 * Turns a job's failure status into a localized message. getErrorMessage picks a per-job method by
 * JobEnum. That method compares the status, ignoring case, with the job's constants from
 * ResponseStatusConstant and chooses an error string resource. getTextString then fills that
 * resource with the job's task name. Several statuses share one message, and any status not
 * listed, including null, gets the error_basic_taskcommunicationbe text.
 */
package de.tellero.carnet.oldapp.common.errormessage;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.common.errormessage.ResponseStatusConstant.JobDoorLock;
import de.tellero.carnet.oldapp.common.errormessage.ResponseStatusConstant.JobDoorUnlock;
import de.tellero.carnet.oldapp.common.errormessage.ResponseStatusConstant.JobFlash;
import de.tellero.carnet.oldapp.common.errormessage.ResponseStatusConstant.JobHonkAndFlash;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

public class LocalErrorMessageReaderImpl implements IErrorMessageReader {

	@Override
	public String getErrorMessage(Context context, JobEnum job, String errorStatus) {
		String errorMessage = null;
		// Switching on a null job throws NullPointerException; the default branch matches none of
		// the current constants and would leave the result null.
		switch (job) {
		case DOOR_UNLOCK:
			errorMessage = getDoorUnlockErrorMessage(context, errorStatus);
			break;
		case DOOR_LOCK:
			errorMessage = getDoorLockErrorMessage(context, errorStatus);
			break;
		case HONK_AND_FLASH:
			errorMessage = getHonkAndFlashErrorMessage(context, errorStatus);
			break;
		case FLASH:
			errorMessage = getFlashErrorMessage(context, errorStatus);
			break;
		default:
			break;
		}

		return errorMessage;
	}

	/**
	 * Resolves the holder resource first, such as the task name in Task_Lock, and passes that text
	 * as the extra argument when resolving resid, so one error template serves every job.
	 */
	private String getTextString(Context context, int resid, int holder) {
		String more = OldCommonUtils.getTextString(context, holder);
		return OldCommonUtils.getTextString(context, resid, more);
	}

	/**
	 * Calling equalsIgnoreCase on the constant accepts a null status, which then matches nothing
	 * and reaches the last branch; "RDUFAILED" still matches RDU_FAILED.
	 */
	private String getDoorUnlockErrorMessage(Context context, String errorStatus) {
		String errorMessage;
		// RDU_FAILED and RDU_NOT_AUTHORIZED share the abort-by-vehicle text, while a timeout gets
		// the car-communication text.
		if (JobDoorUnlock.RDU_FAILED.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_Unlock);
		} else if (JobDoorUnlock.DOOR_UNLOCK_REJECTED_CLAMP15ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_clamp15on, R.string.Task_Unlock);
		}  else if (JobDoorUnlock.RDU_NOT_AUTHORIZED.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_Unlock);
		} else if (JobDoorUnlock.RDU_FAILED_TIMEOUT.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationcar, R.string.Task_Unlock);
		} else {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_Unlock);
		}
		return errorMessage;
	}
	
	/**
	 * All JobDoorLock constants differ even when case is ignored, so the order of these branches
	 * does not change the result.
	 */
	private String getDoorLockErrorMessage(Context context, String responseStatus) {
		String errorMessage;
		if (JobDoorLock.RDL_FAILED.equalsIgnoreCase(responseStatus)
				|| JobDoorLock.DOOR_LOCK_FAILED.equalsIgnoreCase(responseStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_Lock);
		} else if (JobDoorLock.DOOR_LOCK_REJECTED_CLAMP15ON.equalsIgnoreCase(responseStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_clamp15on, R.string.Task_Lock);
		} else if (JobDoorLock.RDL_NOT_AUTHORIZED.equalsIgnoreCase(responseStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_Lock);
		}else if(JobDoorLock.RDL_FAILED_IGNITION_ON.equalsIgnoreCase(responseStatus)){
			errorMessage = getTextString(context, R.string.error_basic_clamp15on, R.string.Task_Lock);
		} else if (JobDoorLock.TIMEOUT.equalsIgnoreCase(responseStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationcar, R.string.Task_Lock);
		} else if (JobDoorLock.RDL_FAILED_TIMEOUT.equalsIgnoreCase(responseStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationcar, R.string.Task_Lock);
		}else if (JobDoorLock.RDL_FAILED_DOOR_OPEN.equalsIgnoreCase(responseStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_Lock);
		}  else {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_Lock);
		}
		return errorMessage;
	}
	
	/**
	 * Both the flashing-on and the panic-on rejections give the already-flashing text; an expired
	 * service duration gets the back-end communication text.
	 */
	private String getHonkAndFlashErrorMessage(Context context, String errorStatus) {
		String errorMessage;
		if (JobHonkAndFlash.ABORTED_BY_VEHICLE.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_HonkAndFlash);
		} else if (JobHonkAndFlash.ACTIVATION_FAILED.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_HonkAndFlash);
		} else if (JobHonkAndFlash.ACTIVATION_REJECTED_CLAMP15ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_clamp15on, R.string.Task_HonkAndFlash);
		}  else if (JobHonkAndFlash.ACTIVATION_REJECTED_FLASHING_ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_car_alreadyflashing, R.string.Task_HonkAndFlash);
		} else if (JobHonkAndFlash.ACTIVATION_REJECTED_PANIC_ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_car_alreadyflashing, R.string.Task_HonkAndFlash);
		} else if (JobHonkAndFlash.SERVICE_DURATION_EXPIRED.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_HonkAndFlash);
		} else if (JobHonkAndFlash.TIMEOUT.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationcar, R.string.Task_HonkAndFlash);
		}  else {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_HonkAndFlash);
		}
		return errorMessage;
	}
	
	/**
	 * Same mapping as for honk and flash, using JobFlash constants that hold the same strings,
	 * with the Task_Flash name filled in.
	 */
	private String getFlashErrorMessage(Context context, String errorStatus) {
		String errorMessage;
		if (JobFlash.ABORTED_BY_VEHICLE.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_Flash);
		} else if (JobFlash.ACTIVATION_FAILED.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_abortbyvehicle, R.string.Task_Flash);
		} else if (JobFlash.ACTIVATION_REJECTED_CLAMP15ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_clamp15on, R.string.Task_Flash);
		}  else if (JobFlash.ACTIVATION_REJECTED_FLASHING_ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_car_alreadyflashing, R.string.Task_Flash);
		} else if (JobFlash.ACTIVATION_REJECTED_PANIC_ON.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_car_alreadyflashing, R.string.Task_Flash);
		} else if (JobFlash.SERVICE_DURATION_EXPIRED.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_Flash);
		} else if (JobFlash.TIMEOUT.equalsIgnoreCase(errorStatus)) {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationcar, R.string.Task_Flash);
		}  else {
			errorMessage = getTextString(context, R.string.error_basic_taskcommunicationbe, R.string.Task_Flash);
		}
		return errorMessage;
	}

}
