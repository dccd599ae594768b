package de.tellero.carnet.app.base;

/**
 * Contains information about the current thread's context and flags that are relevant for the overall backend processing of intents.
 */
public class BackendJobContext {
	/**
	 * Each thread gets its own context; values set here are not seen by other threads, including
	 * ones it starts.
	 */
	private static final ThreadLocal<BackendJobContext> currentBackendJobContext = new ThreadLocal<BackendJobContext>();
	private boolean runningInWatchContext;

	// the action id that gets sent to the watch
	private long watchActionId;

	/**
	 * Use this method instead of the constructor to get the {@link BackendJobContext} instance for another thread. Warning: If start or stop threads your self, make sure you
	 * set the new context there.
	 */
	public static BackendJobContext getInstance() {
		BackendJobContext backendJobContext = currentBackendJobContext.get();
		if (backendJobContext == null) {
			backendJobContext = new BackendJobContext();
			currentBackendJobContext.set(backendJobContext);
		}
		return backendJobContext;
	}

	/**
	 * The instance is reused for later work on the same thread, so the flag stays set until reset
	 * is called there.
	 */
	public void markRunningInWatchContext(long watchActionId) {
		this.watchActionId = watchActionId;
		runningInWatchContext = true;
	}

	public void resetRunningInWatchContext() {
		runningInWatchContext = false;
		// -1 means no watch action; before any mark or reset the id is 0.
		watchActionId = -1;
	}

	public boolean isRunningInWatchContext() {
		return runningInWatchContext;
	}

	public long getWatchActionId() {
		return watchActionId;
	}
}
