/*
 * Receives the application's activity lifecycle callbacks and hands a trace message for each one
 * to L.e. It also keeps a running count of activities that have started but not yet stopped, and
 * clears a foreground flag when that count drops to zero.
 */
package de.tellero.carnet.oldapp.legacy.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import de.tellero.carnet.oldapp.utils.L;

public class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

	/**
	 * Goes up in onActivityStarted and down in onActivityStopped, so it counts activities between
	 * start and stop. For example, two starts and one stop leave 1.
	 */
	private int activityCount;
	private boolean isForeground;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		L.e("==onActivityCreated==" + activity.getLocalClassName() +
				"\n==Pid==" + Process.myPid() + "hashcode==" + activity.hashCode());
	}

	@Override
	public void onActivityStarted(Activity activity) {
		activityCount ++;
		L.e("==onActivityStarted==" + activity.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		L.e("==onActivityResumed==" + activity.getLocalClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		L.e("==onActivityPaused==" + activity.getLocalClassName());
	}

	@Override
	public void onActivityStopped(Activity activity) {
		activityCount --;
		// Only the step down to zero touches the flag. A stop that leaves another activity started
		// keeps the flag as it was.
		if (activityCount == 0) { // no activity so we are in background now
			isForeground = false;
		}
		L.e("==onActivityStopped==" + activity.getLocalClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		L.e("==onActivitySaveInstanceState==" + activity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		L.e("==onActivityDestroyed==" + activity.getLocalClassName());
	}
}
