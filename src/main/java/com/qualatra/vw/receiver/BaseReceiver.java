/*
 * Keeps a static registry of VWBaseActivity instances keyed by activity name and forwards each
 * broadcast it receives to them. addActivity, removeActivity and clearActivity maintain two
 * tables: activityList loses entries on removeActivity, while allActivityList keeps them until
 * clearActivity. onReceive first hands the intent to every registered activity whose isTopActivy
 * check passes for its own name. It then looks up the entry named by the intent's
 * sourceActivityName extra and calls onBusiness with that activity's getTopActivity result. Both
 * tables are static, so all receiver instances share them.
 */
package com.qualatra.vw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CommonUtils;

import java.util.Hashtable;
import java.util.Iterator;

public class BaseReceiver extends BroadcastReceiver {
    /**
     * Intent extra keys; only SOURCE_ACTIVITY_NAME is read in this class.
     */
    public static final String SOURCE_ACTIVITY_NAME = "sourceActivityName";
    public static final String TARGET_ACTIVITY_NAME = "targetActivityName";
    public static final String NOTIFICATION_MESSAGE_NAME = "notificationMessageName";
    /**
     * Activities eligible for direct forwarding in onReceive; removeActivity drops entries here
     * only.
     */
    private static Hashtable<String, VWBaseActivity> activityList = new Hashtable<>();
    /**
     * Every activity added since the last clearActivity, so the source-name match in onReceive can
     * still find an activity after removeActivity.
     */
    private static Hashtable<String, VWBaseActivity> allActivityList = new Hashtable<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String activityName = "";
            VWBaseActivity activity = null;
            Iterator<String> it;
            //所有广播通知都启动此方法
            if (activityList != null && activityList.size() > 0) {
                it = activityList.keySet().iterator();
                while (it.hasNext()) {
                    activityName = it.next();
                    activity = activityList.get(activityName);
                    if (activity != null) {
                        // Each entry passing its own check receives the intent, so several can be
                        // called; Hashtable iteration order is unspecified.
                        if (activity.isTopActivy(activityName)) {
                            CommonUtils.println("activityName " + activityName);
                            activity.onReceive(context, intent);
                        }
                    }
                }
            }
            if (allActivityList != null && allActivityList.size() > 0) {
                it = allActivityList.keySet().iterator();
                // Read once; if it is absent or empty, no entry can match and onBusiness is never
                // called.
                String sourceActivtyName = intent.getStringExtra(SOURCE_ACTIVITY_NAME);
                while (it.hasNext()) {
                    activityName = it.next();
                    activity = allActivityList.get(activityName);
                    if (activity != null && !CommonUtils.isEmpty(activityName) && !CommonUtils.isEmpty(sourceActivtyName)) {
                        // Keys are unique, so at most one entry matches per broadcast.
                        if (sourceActivtyName.equals(activityName)) {
                            onBusiness(sourceActivtyName, context, intent, activity.getTopActivity());
                        }
                    }
                }
            }
        }
    }

    private void onBusiness(String sourceActivtyName, Context context, Intent intent, String targetActivityName) {
    }

    /**
     * Null or unnamed activities are skipped, which also keeps null keys out of Hashtable; a
     * repeated name replaces the earlier activity in both tables.
     */
    public static void addActivity(VWBaseActivity activity) {
        if (activity != null && !CommonUtils.isEmpty(activity.getActivityName())) {
            activityList.put(activity.getActivityName(), activity);
            allActivityList.put(activity.getActivityName(), activity);
        }
    }

    /**
     * The activity stays in allActivityList until clearActivity.
     */
    public static void removeActivity(VWBaseActivity activity) {
        if (activity != null && !CommonUtils.isEmpty(activity.getActivityName())) {
            activityList.remove(activity.getActivityName());
        }
    }

    public static void clearActivity() {
        if (activityList != null) {
            activityList.clear();
        }
        if (allActivityList != null) {
            allActivityList.clear();
        }
    }

    /**
     * A new LoggingInfo is built per call, so callers can set further fields without affecting
     * other callers.
     */
    public LoggingInfo getLoggingInfo() {
        LoggingInfo logging = new LoggingInfo();
        logging.setType("info");
        logging.setContentType("event");
        logging.setModuleName("KSOAP_FAL");
        logging.setClassName(BaseReceiver.class.getName());
        return logging;
    }

}
