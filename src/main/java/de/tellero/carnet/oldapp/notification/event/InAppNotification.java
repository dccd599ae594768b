/*
 * Describes a notification as headline and message resource ids plus format arguments, and turns
 * them into text only when a Context is supplied. create returns a Creator that collects arguments
 * and an optional action. post builds the notification, marks it watch-related when the backend
 * job context reports a watch context, and posts it on the default EventBus. Arguments added by
 * resource id stay wrapped in ResourceId until read time, when they are resolved to strings; other
 * arguments go to getString's formatting unchanged.
 */
package de.tellero.carnet.oldapp.notification.event;

import android.content.Context;
import android.provider.Settings;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BackendJobContext;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InAppNotification {

    private int headlineId;
    /**
     * Stays 0 when the one-argument create is used, so getMessage returns empty text.
     */
    private int messageId;
    private List<Object> headlineParametersSource;
    private List<Object> messageParametersSource;
    private NotificationActionType notificationActionType;

    /**
     * Not set by the constructor; only Creator.post sets it, after construction.
     */
    private boolean watchRelated;
    
    private InAppNotification(Creator creator) {
        this.headlineId = creator.headlineId;
        this.messageId = creator.messageId;
        // The Creator's lists are referenced, not copied, so later additions through the same
        // Creator show up here.
        this.headlineParametersSource = creator.headlineParameters;
        this.messageParametersSource = creator.messageParameters;
        this.notificationActionType = creator.notificationActionType;
    }

    /**
     * Null for a null context; otherwise the formatted headline, or empty text for an id of zero
     * or below.
     */
    public String getHeadline(Context context) {
        if (context == null) {
            L.w("context must not be null");
            return null;
        }
        return substitute(context, headlineId, headlineParametersSource);
    }

    public String getMessage(Context context) {
        if (context == null) {
            L.w("context must not be null");
            return null;
        }
        return substitute(context, messageId, messageParametersSource);
    }

    public NotificationActionType getNotificationActionType() {
        return notificationActionType;
    }

    public boolean isWatchRelated() {
        return watchRelated;
    }

    /**
     * E.g. a template "%1$s of %2$d" with arguments [ResourceId(x), 5] yields the text of x
     * followed by " of 5".
     */
    private String substitute(Context context, int resourceId, List<Object> parameters) {
        String result = "";
        List<Object> messageParameters = new ArrayList<>();
        for (Object parameter : parameters) {
            if (parameter instanceof ResourceId) {
                messageParameters.add(context.getString(((ResourceId) parameter).resourceId));
            } else {
                messageParameters.add(parameter);
            }
        }
        // Ids of zero or below skip formatting, even when arguments were added.
        if (resourceId > 0){
            try {
                result = context.getString(resourceId, messageParameters.toArray());
            } catch (Exception ex) {
                L.e(ex, "error during retrieving headline");
                result = context.getString(R.string.VALUE_NO_DATA);
            }
        }
        return result;
    }

    public enum NotificationActionType {
        NETWORK_SETTINGS(R.string.MSG_ACTION_TITLE_NETWORK, Settings.ACTION_WIRELESS_SETTINGS);

        private String link;

        private int titleResourceId;

        NotificationActionType(int titleResourceId,String link) {
            this.titleResourceId = titleResourceId;
            this.link = link;
        }


        public String getLink() {
            return link;
        }

        public int getTitleResourceId() {
            return titleResourceId;
        }
    }

    public static class Creator {

        private int headlineId;
        private int messageId;
        private List<Object> headlineParameters = new ArrayList<>();
        private List<Object> messageParameters = new ArrayList<>();
        private NotificationActionType notificationActionType;

        public Creator addHeadlineParameter(Object headlineParameter) {
            headlineParameters.add(headlineParameter);
            return this;
        }

        /**
         * Wrapped so substitute can tell it from a plain Integer, which would be formatted as a
         * number.
         */
        public Creator addHeadlineParameterResourceId(int headlineParameterResId) {
            headlineParameters.add(new ResourceId(headlineParameterResId));
            return this;
        }

        public Creator addMessageParameter(Object messageParameter) {
            messageParameters.add(messageParameter);
            return this;
        }

        public Creator addMessageParameterResourceId(int messageParameterResId) {
            messageParameters.add(new ResourceId(messageParameterResId));
            return this;
        }

        /**
         * Replaces any earlier action; one action at most is kept.
         */
        public Creator addActionType(NotificationActionType notificationActionType) {
            this.notificationActionType = notificationActionType;
            return this;
        }

        /**
         * Each call builds and posts a new notification from the Creator's current state.
         */
        public void post() {
            InAppNotification inAppNotification = new InAppNotification(this);
            if(BackendJobContext.getInstance().isRunningInWatchContext()){
                inAppNotification.watchRelated= true;
            }
            EventBus.getDefault().post(inAppNotification);
        }
    }

    private static class ResourceId{
        private int resourceId;

        ResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

    public static Creator create(int headlineId) {
        Creator creator = new Creator();
        creator.headlineId = headlineId;
        return creator;
    }

    public static Creator create(int headlineId, int messageId) {
        Creator creator = new Creator();
        creator.headlineId = headlineId;
        creator.messageId = messageId;
        return creator;
    }
}
