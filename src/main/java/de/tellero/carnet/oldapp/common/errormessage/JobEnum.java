/*
 * The four jobs for which LocalErrorMessageReaderImpl can build error messages.
 */
package de.tellero.carnet.oldapp.common.errormessage;

public enum JobEnum {

	DOOR_UNLOCK, DOOR_LOCK, HONK_AND_FLASH, FLASH,

}
