package com.brivebex.vzt.library.ui.event;

/**
 * Shows (true) or hides (false) the charging station layer.
 */
public class EventBusChargGoneBean {
    private final boolean show;

    public EventBusChargGoneBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
