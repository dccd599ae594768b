/*
 * Shows one notification at a time by building a fresh InAppNotificationView per call, binding the
 * notification to it and adding it as a child after telling the previous view to fade out. This
 * class never removes children itself.
 */
package de.tellero.carnet.oldapp.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.notification.ui.InAppNotificationView;
import de.tellero.carnet.oldapp.notification.ui.InAppNotificationView_;

public class NotificationContainer extends RelativeLayout {

    /**
     * The most recently added view; the only one fadeOut is called on later.
     */
    private InAppNotificationView notificationView;

    public NotificationContainer(Context context) {
        super(context);
    }

    public NotificationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void show(InAppNotification notification, AnimationType animationType) {
        if (notificationView != null) {
            notificationView.fadeOut();
        }
        addView(notificationView = createNotificationView(notification));
        // NONE has no case, so the view appears with no animation call.
        switch (animationType) {
            case BOUNCE_IN:
                notificationView.bounceIn();
                break;
            case FADE_IN:
                notificationView.fadeIn();
        }
    }

    private InAppNotificationView createNotificationView(InAppNotification inAppNotification) {
        InAppNotificationView inAppNotificationView = InAppNotificationView_.build(getContext());
        inAppNotificationView.bind(inAppNotification);
        return inAppNotificationView;
    }
}
