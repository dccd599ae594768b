/*
 * Adapts speed alert collections to the inherited date-offset modifier. The constructor binds the
 * request id pattern and two eight-entry int arrays, and the three overrides give the alert count
 * and indexed read and write access to each alert's occurrence timestamp.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlert;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;

public class SpeedAlertModifier extends DateOffsetBasedCollectionModifier<SpeedAlerts> {

    SpeedAlertModifier() {
        super("bs_speedalert_v1_VW_DE_vehicles_", "_speedAlerts", SpeedAlerts.class,
            new int[]{-1, -10, -11, -23, -1, -10, -11, -23},
            new int[]{ 0,   0,   0,   0, -1,  -1,  -1,  -1});
    }

    @Override
    int getSize(SpeedAlerts collectionModel) {
        return collectionModel.getAlerts().size();
    }

    @Override
    String getTimestamp(SpeedAlerts speedAlerts, int index) {
        return getSpeedAlert(speedAlerts, index).getOccurenceDateTime();
    }

    @Override
    void setTimestamp(SpeedAlerts speedAlerts, int index, String modifiedDateString) {
        getSpeedAlert(speedAlerts, index).setOccurenceDateTime(modifiedDateString);
    }

    private SpeedAlert getSpeedAlert(SpeedAlerts speedAlerts, int index) {
        // Each element of getAlerts is cast to SpeedAlert, so a list holding another type fails
        // here with a ClassCastException.
        return (SpeedAlert) speedAlerts.getAlerts().get(index);
    }
}
