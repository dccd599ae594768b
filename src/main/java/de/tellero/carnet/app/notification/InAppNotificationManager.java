package de.tellero.carnet.app.notification;

import android.view.View;
import android.view.ViewGroup;

import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.notification.ui.InAppNotificationView;
import de.tellero.carnet.app.utils.L;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Keeps pending in-app notifications as a stack: the newest is added first and is the one
 * displayed. init() must run before any other call.
 */
public class InAppNotificationManager {

    /**
     * Used LIFO through addFirst, peek and pollFirst. A null notification is rejected with a
     * NullPointerException.
     */
    private BlockingDeque<InAppNotification> notificationStack;
    /**
     * Compared by reference to tell a new top notification from one already on screen.
     */
    private InAppNotification currentInAppNotification;

    void init() {
        notificationStack = new LinkedBlockingDeque<>();
    }

    /**
     * shows the top notification of the stack without animation
     */
    public void showInitialState(NotificationContainer notificationContainer) {
        show(notificationContainer, AnimationType.NONE);
    }

    /**
     * shows the next element in {@link #notificationStack} in the provided container
     * <p>
     * if next element currently is already displayed, then show it as initial state without animation
     * if next element is new, then show it with given animation type
     *
     * @param notificationContainer set all notifications to this container
     * @param animation             for new notifications use this animation type
     */
    public void show(NotificationContainer notificationContainer, AnimationType animation) {
        if (notificationContainer == null) {
            L.w("notificationContainer must not be null");
            return;
        }

        // With nothing stacked, the container is emptied and nothing is shown.
        if (clearIfEmptyNotificationStack(notificationContainer)) return;

        final InAppNotification topNotification = notificationStack.peek();
        // Each post() builds a new object, so two equal-looking notifications still count as
        // different here.
        if (!isCurrent(topNotification)) {
            notificationContainer.show(topNotification, animation);
            currentInAppNotification = topNotification;
        } else {
            // Re-showing the current one, for example after a container is recreated, must not
            // replay its entry animation.
            notificationContainer.show(currentInAppNotification, AnimationType.NONE);
        }

    }

    public void showNotification(InAppNotification notification, NotificationContainer notificationContainer) {
        if (notificationContainer == null) {
            L.w("notificationContainer must not be null");
            return;
        }

        // Goes on top, so it is displayed before any older notification.
        notificationStack.addFirst(notification);
        show(notificationContainer, AnimationType.BOUNCE_IN);

        L.d("notification stack count after add:%s", notificationStack.size());
    }


    public void notificationDismissed(NotificationContainer notificationContainer) {
        // Drops the top notification even when the container is null. Nothing is redrawn in that
        // case.
        notificationStack.pollFirst();
        show(notificationContainer, AnimationType.FADE_IN);

        L.d("notification stack count after remove:%s", notificationStack.size());
    }

    /**
     * adds a notification to the top of the notification stack
     */
    public void addNotification(InAppNotification notification) {
        // Only stacks the notification. It appears on the next show call.
        notificationStack.addFirst(notification);
    }

    /**
     * removes all notifications from the notification stack and clears the given notification container
     */
    public void clearAllNotifications(NotificationContainer notificationContainer) {
        if (notificationContainer == null) {
            L.w("notificationContainer must not be null");
            return;
        }

        notificationStack.clear();
        currentInAppNotification = null;
        removeAllNotificationViews(notificationContainer);
    }

    /**
     * Returns true when the stack was empty, after resetting the current notification so a later
     * one counts as new.
     */
    private boolean clearIfEmptyNotificationStack(ViewGroup notificationContainer) {
        if (notificationStack.isEmpty()) {
            currentInAppNotification = null;
            removeAllNotificationViews(notificationContainer);
            return true;
        }
        return false;
    }

    private boolean isCurrent(InAppNotification topMostInAppNotification) {
        return currentInAppNotification == topMostInAppNotification;
    }

    private void removeAllNotificationViews(ViewGroup notificationContainer) {
        // Walks backwards so removing a child does not shift the indexes still to be visited. Only
        // notification views are removed.
        for (int i = notificationContainer.getChildCount() - 1; i >= 0; i--) {
            View view = notificationContainer.getChildAt(i);
            if (view instanceof InAppNotificationView) {
                notificationContainer.removeViewAt(i);
            }
        }
    }
}
