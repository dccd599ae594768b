/*
 * Displays in-app notifications. Each show call fades out the view shown before, builds a new
 * InAppNotificationView bound to the notification, adds it as a child and starts the requested
 * entry animation. Old views are not removed here; InAppNotificationManager removes every
 * InAppNotificationView child when it clears the container.
 */
package de.tellero.carnet.app.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.notification.ui.InAppNotificationView;
import de.tellero.carnet.app.notification.ui.InAppNotificationView_;

public class NotificationContainer
    extends RelativeLayout {

    private InAppNotificationView notificationView;

    public NotificationContainer(Context context) {
        super(context);
    }

    public NotificationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(InAppNotification notification, AnimationType animation) {
        // Only the newest view is tracked, so views that were faded out stay children until the
        // container is cleared.
        if (notificationView != null) {
            notificationView.fadeOut();
        }

        notificationView = createNotificationView(notification);
        addView(notificationView);

        // NONE matches no case, so the view is only added, with no animation.
        switch (animation) {
            case BOUNCE_IN:
                notificationView.bounceIn();
                break;
            case FADE_IN:
                notificationView.fadeIn();
                break;
        }
    }

    private InAppNotificationView createNotificationView(InAppNotification notification) {
        final InAppNotificationView notificationView = InAppNotificationView_.build(getContext());
        notificationView.bind(notification);
        return notificationView;
    }
}
