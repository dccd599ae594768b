/*
 * Counts started activities. Each start adds one and reports the app as foreground. Each stop
 * takes one away and reports foreground only while the count stays above zero. The other lifecycle
 * events do nothing.
 */
package com.vw.remote

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vw.remote.util.VWAppForegroundUtil

/**
 * Tells VWAppForegroundUtil whether the app is in the foreground: it is while at least one of its
 * activities is started.
 */
class VWAppActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        VWAppForegroundUtil.setAppIsInForeground(true)
    }

    override fun onActivityStopped(activity: Activity) {
        // maxOf keeps the count at zero or above if a stop arrives without a matching start. For
        // example, with 1 started, a stop gives 0, and background is reported.
        startedActivities = maxOf(0, startedActivities - 1)
        VWAppForegroundUtil.setAppIsInForeground(startedActivities > 0)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
