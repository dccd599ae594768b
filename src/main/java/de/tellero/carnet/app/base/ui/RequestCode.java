/*
 * Distinct request codes for permission requests, so a result callback can tell which request it
 * answers.
 */
package de.tellero.carnet.app.base.ui;

public interface RequestCode {
    int REQUEST_CODE_PERMISSION_READ_CONTACTS = 100;
    int REQUEST_CODE_PERMISSION_READ_CALENDAR = 101;
    int REQUEST_CODE_PERMISSION_GET_LOCATION = 102;
    int REQUEST_CODE_PERMISSION_MULTI = 103;
    int REQUEST_CODE_PERMISSION_WRITE_STORAGE = 104;
}
