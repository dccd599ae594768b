/*
 * Contract for a split-view panel: it reports its Type, updates the toolbar and gets a boolean
 * back, and reacts to sliding panel state changes.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public interface SplitViewContent {

    Type getType();

    boolean updateToolbar();

    void updatePanelState(SlidingUpPanelLayout.PanelState newState);

    enum Type {
        DEFAULT_STATE,
        TIME_MANAGER,
        APPOINTMENT_DETAIL,
        ROUTE_DETAIL,
        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,
        GOOGLE_PLACE_DETAIL,
        USER_DROPPED_PIN_DETAIL,
        CONTACT_DETAIL,
    }
}
