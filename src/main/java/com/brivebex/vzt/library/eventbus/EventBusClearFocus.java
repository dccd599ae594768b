package com.brivebex.vzt.library.eventbus;

/**
 * Asks the search field to keep (true) or drop (false) its focus.
 */
public class EventBusClearFocus {
    private final boolean show;

    public EventBusClearFocus(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
