package com.brivebex.vzt.library.ui.event;

/**
 * A charging station in the result list was tapped.
 */
public class EventBusChargeClick {
    private final int position;

    public EventBusChargeClick(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
