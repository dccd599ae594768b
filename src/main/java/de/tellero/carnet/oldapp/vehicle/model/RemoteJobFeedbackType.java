/*
 * Names five remote job kinds as plain constants that carry no data.
 */
package de.tellero.carnet.oldapp.vehicle.model;

public enum RemoteJobFeedbackType {
    HONK_AND_FLASH(), FLASH(), LOCK(), UNLOCK(), SEND_TO_CAR();
}
