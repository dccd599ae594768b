/*
 * Adapts canned speed-alert lists to the date-offset base class by exposing the list size and each
 * alert's occurrence timestamp by index. The constructor hands the base class the id prefix, the
 * "_speedAlerts" suffix and two eight-entry integer arrays.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlert;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlerts;

public class SpeedAlertModifier extends DateOffsetBasedCollectionModifier<SpeedAlerts> {

    SpeedAlertModifier() {
        super("bs_speedalert_v1_VW_DE_vehicles_", "_speedAlerts",
                SpeedAlerts.class,
                new int[]{-1, -10, -11, -23, -1, -10, -11, -23},
                new int[]{0, 0, 0, 0, -1, -1, -1, -1});
    }

    @Override
    int getSize(SpeedAlerts collectionModel) {
        return collectionModel.getAlerts().size();
    }

    @Override
    String getTimestamp(SpeedAlerts collectionModel, int index) {
        return getSpeedAlert(collectionModel, index).getOccurenceDateTime();
    }

    @Override
    void setTimestamp(SpeedAlerts collectionModel, int index, String timestamp) {
        getSpeedAlert(collectionModel, index).setOccurenceDateTime(timestamp);
    }

    private SpeedAlert getSpeedAlert(SpeedAlerts collectionModel, int index) {
        // index must lie between 0 and getSize() minus 1, otherwise the list's get throws.
        return (SpeedAlert) collectionModel.getAlerts().get(index);
    }
}
