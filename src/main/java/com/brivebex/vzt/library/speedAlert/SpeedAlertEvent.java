/*
 * Event carrying the outcome of a speed alert get, update or delete, identified by one of the type
 * constants and optionally an OverSpeedInfo payload.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.OverSpeedInfo;

public class SpeedAlertEvent {

    /**
     * The high hex digit names the operation and the low digit is 0 for success, 1 for failure.
     */
    public static final int GET_ALERT_SUCCESS=0x10;
    public static final int GET_ALERT_FAIL=0x11;

    public static final int UPDATE_SUCCESS=0x20;
    public static final int UPDATE_FAIL=0x21;

    public static final int DELETE_SUCCESS=0x30;
    public static final int DELETE_FAIL=0x31;


    private OverSpeedInfo info;
    private int type;

    public SpeedAlertEvent(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OverSpeedInfo getInfo() {
        return info;
    }

    public void setInfo(OverSpeedInfo info) {
        this.info = info;
    }
}
