/*
 * Hosts popups above its content and maps each shown PopupNotification to its current view. A
 * full-size overlay is visible while any popup is shown, and a touch on it dismisses all popups.
 * PopupNotification calls showPopup from show and removePopup from dismiss, which keeps the map
 * and the child views in step.
 */
package de.ixmevex.quartettuikit.widget.popupnotification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parent layout that will hold and show your popup view. Needs to be wrapped around the view that should retain
 * touch events. A "clickable" view outside of this layout will not track touch events.
 */
public class PopupNotificationLayout extends FrameLayout {

    /**
     * A concurrent map, so the dismiss loops can remove entries through dismiss and removePopup
     * while iterating, without a ConcurrentModificationException.
     */
    final Map<PopupNotification, View> popupViews = new ConcurrentHashMap<>();

    private final View dismissOverlay;

    public PopupNotificationLayout(Context context) {
        this(context, null);
    }

    public PopupNotificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupNotificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PopupNotificationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Created here, before any XML children exist, so it becomes the lowest child: it gets
        // only the touches that the views above it leave unconsumed, and popups added later lie
        // above it.
        dismissOverlay = new View(context);
        dismissOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes the touch only when a popup was actually dismissed.
                return PopupNotificationLayout.this.dismissPopupsIfAny();
            }
        });
        dismissOverlay.setVisibility(View.GONE);

        addView(dismissOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Dismisses all popups.
     *
     * @return true if any popup has been visible, false otherwise.
     */
    boolean dismissPopupsIfAny() {
        boolean dismissConsumptionDone = false;

        for (Map.Entry<PopupNotification, View> entry : popupViews.entrySet()) {
            entry.getKey().dismiss(this);
            dismissConsumptionDone = true;
        }

        return dismissConsumptionDone;
    }

    void removePopup(PopupNotification notification) {
        removeView(notification.getPopupView());
        popupViews.remove(notification);

        // Once the last popup is gone, the overlay hides and stops taking touches.
        if (popupViews.isEmpty()) {
            dismissOverlay.setVisibility(View.GONE);
        }
    }

    public void dismissAllPopups() {
        for (Map.Entry<PopupNotification, View> entry : popupViews.entrySet()) {
            entry.getKey().dismiss(this);
        }
    }

    boolean isPopupShowing(PopupNotification popupNotification) {
        return popupViews.containsKey(popupNotification);
    }

    void showPopup(PopupNotification notification) {
        // Showing a notification again replaces its earlier view, and put then overwrites the map
        // entry.
        if (popupViews.containsKey(notification)) {
            removeView(popupViews.get(notification));
        }

        View popupView = notification.getPopupView();

        // A notification without a view adds nothing and leaves the overlay as it was.
        if (popupView != null) {
            addView(popupView);
            popupViews.put(notification, popupView);

            dismissOverlay.setVisibility(View.VISIBLE);
        }
    }
}
