/*
 * Moves anti-theft alert history timestamps relative to today. The constructor supplies the
 * request-id prefix and suffix, the model class and one day and month offset per alert. The
 * accessors let the base class read and write each alert's occurrence time.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlert;
import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;

class AntiTheftAlertModifier extends DateOffsetBasedCollectionModifier<AntiTheftAlerts> {

    AntiTheftAlertModifier() {
        // Two offset pairs: alert 0 becomes one day before today, and alert 1 one day and one
        // month before, so the response may hold at most two alerts.
        super("bs_dwap_v1_VW_DE_vehicles_", "_history", AntiTheftAlerts.class, new int[]{-1, -1}, new int[]{0, -1});
    }

    @Override
    int getSize(AntiTheftAlerts collectionModel) {
        return collectionModel.getAlerts().size();
    }

    @Override
    String getTimestamp(AntiTheftAlerts collectionModel, int index) {
        return getAntiTheftAlert(collectionModel, index).getOccurenceDateTime();
    }

    @Override
    void setTimestamp(AntiTheftAlerts collectionModel, int index, String timestamp) {
        getAntiTheftAlert(collectionModel, index).setOccurenceDateTime(timestamp);
    }

    private AntiTheftAlert getAntiTheftAlert(AntiTheftAlerts antiTheftAlerts, int index) {
        return (AntiTheftAlert) antiTheftAlerts.getAlerts().get(index);
    }
}
