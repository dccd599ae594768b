/*
 * Keeps a last-in-first-out stack of in-app notifications and has a container show only its top
 * entry. showNotification and addNotification push onto the front and notificationDismissed pops
 * it. showInitialState, showNotification and notificationDismissed then call show, which compares
 * the top entry with currentInAppNotification by reference. That comparison decides between a new
 * animated view and a re-show without animation. An empty stack removes every
 * InAppNotificationView child from the container, and init must run first, since it creates the
 * deque.
 */
package de.tellero.carnet.oldapp.notification;

import android.view.View;
import android.view.ViewGroup;

import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.notification.ui.InAppNotificationView;
import de.tellero.carnet.oldapp.utils.L;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class InAppNotificationManager {

    private BlockingDeque<InAppNotification> notificationStack;

    /**
     * Null after the stack empties or is cleared.
     */
    private InAppNotification currentInAppNotification;

    void init() {
        notificationStack = new LinkedBlockingDeque<>();
    }

    public void showInitialState(NotificationContainer notificationContainer) {
        show(notificationContainer, AnimationType.NONE);
    }

    public void show(NotificationContainer notificationContainer, AnimationType animationType) {
        if (notificationContainer == null) {
            L.w("notificationContainer must not be null");
            return;
        }
        // On an empty stack this clears the views and returns, so peek below is never null.
        if (clearIfEmptyNotificationStack(notificationContainer)) return;
        InAppNotification topNotification = notificationStack.peek();
        if (!isCurrent(topNotification)) {
            notificationContainer.show(topNotification, animationType);
            currentInAppNotification = topNotification;
        } else {
            // The same top is passed to the container again, with NONE.
            notificationContainer.show(currentInAppNotification,AnimationType.NONE);
        }
    }

    public void showNotification(InAppNotification inAppNotification, NotificationContainer notificationContainer) {
        if (notificationContainer == null) {
            L.w("notificationContainer must not be null");
            return;
        }
        // The new front differs from current, so show uses BOUNCE_IN; pushing the instance that is
        // already current gives NONE instead.
        notificationStack.addFirst(inAppNotification);
        show(notificationContainer, AnimationType.BOUNCE_IN);
        L.d("notification stack count after add:%s", notificationStack.size());
    }

    public void notificationDismissed(NotificationContainer notificationContainer) {
        notificationStack.pollFirst();
        show(notificationContainer, AnimationType.FADE_IN);
        L.d("notification stack count after remove:%s", notificationStack.size());
    }

    /**
     * Pushes without touching any view; the entry appears on the next show call.
     */
    public void addNotification(InAppNotification inAppNotification) {
        notificationStack.addFirst(inAppNotification);
    }

    public void clearAllNotifications(NotificationContainer notificationContainer) {
        if (notificationContainer == null) {
            L.w("notificationContainer must not be null");
            return;
        }
        notificationStack.clear();
        currentInAppNotification = null;
        removeAllNotificationViews(notificationContainer);
    }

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
        // Walks from the last child down so removeViewAt does not shift indices still to visit;
        // other children stay.
        for (int i = notificationContainer.getChildCount() - 1; i >= 0; i--) {
            View view = notificationContainer.getChildAt(i);
            if (view instanceof InAppNotificationView) {
                notificationContainer.removeViewAt(i);
            }
        }
    }
}
