/*
 * Checked exception carrying only a message, used for request and service failures.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core.exception;

/**
 * 系统异常
 */
public class SWException extends Exception {

    public SWException(String detailMessage) {
        super(detailMessage);
    }

}
