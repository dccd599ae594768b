/*
 * Lists the remote job kinds: honk and flash, flash, lock, unlock and send to car.
 */
package de.tellero.carnet.app.vehicle.model;

public enum RemoteJobFeedbackType {
	HONK_AND_FLASH, FLASH, LOCK, UNLOCK, SEND_TO_CAR
}
