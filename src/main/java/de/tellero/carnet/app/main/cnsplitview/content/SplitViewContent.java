package de.tellero.carnet.app.main.cnsplitview.content;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * This interface forces views to provide a specific toolbar and to react to state changes of the SlidingUpPanel
 */
public interface SplitViewContent {

    /**
     * Each implementation reports one of these constants, so callers can tell which content the
     * split view holds without checking its class.
     */
    Type getType();

    /**
     * @return whether the toolbar was updated by the view
     */
    boolean updateToolbar();

    /**
     * given the new state of the panel, the view can detect whether an action should occur or not
     *
     * @param newState the new panelState of the SlidingUpPaneLayout
     */
    void updatePanelState(SlidingUpPanelLayout.PanelState newState);

    enum Type {
        DEFAULT_STATE,
        TIME_MANAGER,
        APPOINTMENT_DETAIL,
        ROUTE_DETAIL,
        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,
        GOOGLE_PLACE_DETAIL,
        CHARGING_POI_DETAIL,
        DEALRES_DETAIL,
        USER_DROPPED_PIN_DETAIL,
        CONTACT_DETAIL
    }
}
