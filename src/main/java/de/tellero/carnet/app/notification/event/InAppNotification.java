/*
 * Describes an in-app notification as string resource IDs plus format parameters, and builds and
 * posts it. A caller starts with create, adds headline or message parameters and an optional
 * action type on the Creator, then calls post. post builds the notification, marks it
 * watch-related when the backend job context runs in watch context, and posts it on the default
 * EventBus. Text is resolved only later, when getHeadline or getMessage receives a Context, so
 * resource ID parameters are looked up with that context's resources.
 */
package de.tellero.carnet.app.notification.event;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BackendJobContext;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InAppNotification {

    private int headlineId;
    private int messageId;
    private List<Object> headlineParametersSource;
    private List<Object> messageParametersSource;
    private boolean watchRelated;
    private InAppNotification.NotificationActionType notificationActionType;

    /**
     * watchRelated is not copied from the Creator; post sets it after construction. The parameter
     * lists are taken as the same list objects the Creator holds.
     */
    private InAppNotification(Creator builder) {
        this.headlineId = builder.headlineId;
        this.messageId = builder.messageId;
        this.headlineParametersSource = builder.headlineParameters;
        this.messageParametersSource = builder.messageParameters;
        this.notificationActionType = builder.notificationActionType;
    }

    public String getHeadline(Context context) {
        if (context == null) {
            L.w("context must not be null");
            // Returns null when no context is given, while substitute returns an empty string when
            // no text is set, so callers can receive either.
            return null;
        }

        // Uses the same substitution as getMessage, applied to the headline ID and headline
        // parameters.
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
     * Replaces each ResourceId parameter with its string, keeps other parameters unchanged, then
     * formats the resource string with the resulting list. For example, parameters [ResourceId(x),
     * 5] and a resource "%1$s: %2$d" give the string for x, then ": 5".
     */
    private String substitute(Context context, int resourceId, List<Object> parametersSource) {
        String headerString = "";
        List<Object> parameters = new ArrayList<>();
        for (Object param : parametersSource) {
            if (param instanceof InAppNotification.ResourceId) {
                parameters.add(context.getString(((InAppNotification.ResourceId) param).resourceId));
            } else {
                parameters.add(param);
            }
        }
        // An ID of zero or below means no text was set. A notification made with the one-argument
        // create has this for its message, so its message is an empty string.
        if (resourceId > 0) {
            try {
                // Failures are caught here, for example a parameter that does not suit its
                // placeholder type. The result is then the generic no-data string.
                headerString = context.getString(resourceId, parameters.toArray());
            } catch (Exception e) {
                L.e(e, "error during retrieving headline");
                headerString = context.getString(R.string.VALUE_NO_DATA);
            }
        }
        return headerString;
    }

    /**
     * Start creating a new Notification by using the {@link Creator}
     *
     * @param notificationContentId ID of the headline string resource, with multiple placeholders if wanted
     */
    public static Creator create(int notificationContentId) {
        // Only the headline is set. messageId stays 0, so getMessage yields an empty string.
        Creator builder = new Creator();
        builder.headlineId = notificationContentId;
        return builder;
    }

    /**
     * Start creating a new Notification by using the {@link Creator}
     *
     * @param notificationHeadlineId ID of the headline string resource, with multiple placeholders if wanted
     * @param notificationContentId  ID of the message string resource, with multiple placeholders if wanted
     */
    public static Creator create(int notificationHeadlineId, int notificationContentId) {
        Creator builder = new Creator();
        builder.headlineId = notificationHeadlineId;
        builder.messageId = notificationContentId;
        return builder;
    }

    public enum NotificationActionType {
        /**
         * The link equals the platform's wireless settings intent action, and the title is a
         * string resource ID.
         */
        NETWORK_SETTINGS(R.string.MSG_ACTION_TITLE_NETWORK, "android.settings.WIRELESS_SETTINGS");

        private int titleResourceId;
        private String link;

        NotificationActionType(int actionTitleResId, String link) {
            this.titleResourceId = actionTitleResId;
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public int getTitleResourceId() {
            return titleResourceId;
        }
    }

    /**
     * Wraps a resource ID so that substitute can tell a string resource parameter apart from a
     * plain Integer, which would otherwise be formatted as a number.
     */
    private static class ResourceId {
        private int resourceId;

        ResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

    /**
     * Gathers the IDs, parameters and action type for one notification. The lists start empty, so
     * substitute always has a list to iterate.
     */
    public static class Creator {
        private int headlineId;
        private int messageId;
        private NotificationActionType notificationActionType;
        private List<Object> headlineParameters = new ArrayList<>();
        private List<Object> messageParameters = new ArrayList<>();

        /**
         * @param object object for substitution (toString() is used instead)
         */
        public Creator addHeadlineParameter(Object object) {
            // Parameters are used in the order they are added, matching %1$s, %2$s and so on in
            // the resource string.
            headlineParameters.add(object);
            return this;
        }

        /**
         * @param resId ResourceId will be retrieved and used for substitution
         */
        public Creator addHeadlineParameterResourceId(int resId) {
            headlineParameters.add(new ResourceId(resId));
            return this;
        }

        /**
         * @param object object for substitution (toString() is used instead)
         */
        public Creator addMessageParameter(Object object) {
            messageParameters.add(object);
            return this;
        }

        /**
         * @param resId ResourceId will be retrieved and used for substitution
         */
        public Creator addMessageParameterResourceId(int resId) {
            messageParameters.add(new ResourceId(resId));
            return this;
        }

        public Creator addActionType(NotificationActionType actionType) {
            this.notificationActionType = actionType;
            return this;
        }

        /**
         * Each call builds a new notification from the Creator's current state.
         */
        public void post() {
            InAppNotification notification = new InAppNotification(this);
            if (BackendJobContext.getInstance().isRunningInWatchContext()) {
                notification.watchRelated = true;
            }
            // Subscribers to InAppNotification on the default EventBus receive it; nothing here
            // hands it to InAppNotificationManager directly.
            EventBus.getDefault().post(notification);
        }
    }
}
