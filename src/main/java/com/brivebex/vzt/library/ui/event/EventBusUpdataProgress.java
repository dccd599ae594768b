package com.brivebex.vzt.library.ui.event;

/**
 * Shows (true) or hides (false) the progress indicator.
 */
public class EventBusUpdataProgress {
    private final boolean show;

    public EventBusUpdataProgress(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
