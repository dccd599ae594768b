package de.tellero.carnet.oldapp.base.ui;

/**
 * The request codes for permission manager
 */
public interface RequestCode {

    /**
     * Request code for reading contacts permission
     */
    int REQUEST_CODE_PERMISSION_READ_CONTACTS = 100;

    /**
     * Request code for reading calendar permission
     */
    int REQUEST_CODE_PERMISSION_READ_CALENDAR = 101;

    /**
     * Request code for get location permission
     */
    int REQUEST_CODE_PERMISSION_GET_LOCATION = 102;

    /**
     * Request code for multi permission
     */
    int REQUEST_CODE_PERMISSION_MULTI = 103;

    /**
     * Request code for write storage permission
     */
    int REQUEST_CODE_PERMISSION_WRITE_STORAGE = 104;

}
