/*
 * EventBus message about version checking. Each static factory returns a new event with exactly
 * one flag set and the other two false. VersionManager posts the need-main-thread event from its
 * network callback so that its main-thread subscriber can continue the check.
 */
package com.brivebex.vzt.library.version;

public class VersionEvent {
    private boolean isManualUpdate;
    private boolean needUpdate;
    private boolean needMainThread;

    public static VersionEvent getManulUpdateEvent(){
        VersionEvent event = new VersionEvent();
        event.isManualUpdate = true;
        return event;
    }

    public static VersionEvent getNeedUpdateEvent(){
        VersionEvent event = new VersionEvent();
        event.needUpdate = true;
        return event;
    }

    public static VersionEvent getNeedMainThreadEvent() {
        VersionEvent event = new VersionEvent();
        event.needMainThread = true;
        return event;
    }

    public boolean isNeedMainThread() {
        return needMainThread;
    }

    public boolean isManualUpdate() {
        return isManualUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
