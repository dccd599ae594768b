package com.brivebex.vzt.library.ui.event;

/**
 * Reading the vehicle status failed; type 0 means no network, anything else an account error.
 */
public class EventBusGetCarStatusFailed {
    private final int type;

    public EventBusGetCarStatusFailed(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
