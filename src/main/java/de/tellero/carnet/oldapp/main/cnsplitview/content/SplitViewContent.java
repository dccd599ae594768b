/*
 * Contract for every split-view panel content: it takes sliding panel state changes, reports which
 * of the listed content kinds it is, and answers toolbar update requests.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public interface SplitViewContent {

    void updatePanelState(SlidingUpPanelLayout.PanelState panelState);

    Type getType();
    boolean updateToolbar();

    enum Type {
        DEFAULT_STATE,
        TIME_MANAGER,
        APPOINTMENT_DETAIL,
        ROUTE_DETAIL,
        CURRENT_DEVICE_POSITION,
        LAST_PARKING_POSITION,
        GOOGLE_PLACE_DETAIL,
        USER_DROPPED_PIN_DETAIL,
        DEALRES_DETAIL,
        CONTACT_DETAIL
    }

}
