/*
 * Holds per-thread flags that tell backend work whether it runs on behalf of a watch action, and
 * which one. getInstance lazily creates one context per thread, so a mark set on one thread is
 * invisible to others.
 */
package de.tellero.carnet.oldapp.base;

public class BackendJobContext {

    private static final ThreadLocal<BackendJobContext> currentBackendJobContext = new ThreadLocal<>();
    private boolean runningInWatchContext;
    private long watchActionId;

    public static BackendJobContext getInstance() {
        BackendJobContext backendJobContext = currentBackendJobContext.get();
        if (backendJobContext == null) {
            backendJobContext = new BackendJobContext();
            currentBackendJobContext.set(backendJobContext);
        }
        return backendJobContext;
    }

    public void markRunningInWatchContext(long watchActionId) {
        this.watchActionId = watchActionId;
        runningInWatchContext = true;
    }

    public void resetRunningInWatchContext() {
        runningInWatchContext = false;
        // The id is -1 after a reset; before the first mark it is the default 0.
        watchActionId = -1;
    }

    public boolean isRunningInWatchContext() {
        return runningInWatchContext;
    }

    public long getWatchActionId() {
        return watchActionId;
    }
}
